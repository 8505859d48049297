/*
 * A stopwatch with start/pause and reset keys, polled in onTick and shown as hh:mm:ss. Time is
 * kept as finished run segments in accumulated plus the open segment since startTime while
 * running. onRender adds the two without changing state, so pausing and resuming never loses time.
 */
package dev.talvoza.mods.hud;

import dev.talvoza.config.ColorSetting;
import dev.talvoza.config.KeybindSetting;
import dev.talvoza.core.AbstractMod;
import dev.talvoza.core.ModCategory;

import net.minecraft.class_332;

import org.lwjgl.glfw.GLFW;

/**
 * Timer HUD element with controls.
 */
public class StopwatchMod extends AbstractMod {

    private ColorSetting textColor;
    private KeybindSetting toggleKey;
    private KeybindSetting resetKey;

    private boolean running = false;
    /**
     * Only meaningful while running. On reset it is set again, so a running clock restarts from
     * zero.
     */
    private long startTime = 0;
    private long accumulated = 0;

    public StopwatchMod() {
        super("Stopwatch", "Timer on your screen", ModCategory.HUD, false);
    }

    @Override
    public void init() {
        textColor = addSetting(new ColorSetting("text_color", "Text Color", "", 0xFFFFFFFF));
        toggleKey = new KeybindSetting("toggle_key", "Start/Pause", "", GLFW.GLFW_KEY_P);
        resetKey = new KeybindSetting("reset_key", "Reset", "", GLFW.GLFW_KEY_O);
        addSetting(toggleKey);
        addSetting(resetKey);
    }

    @Override
    public boolean isHudMod() {
        return true;
    }

    @Override
    public int getHudWidth() {
        return 60;
    }

    @Override
    public int getHudHeight() {
        return 14;
    }

    @Override
    public void onTick() {
        if (toggleKey.wasPressed()) {
            if (running) {
                // When pausing, the open segment is folded into accumulated before running flips,
                // so the total is kept.
                accumulated += System.currentTimeMillis() - startTime;
            } else {
                startTime = System.currentTimeMillis();
            }
            running = !running;
        }
        if (resetKey.wasPressed()) {
            // Reset leaves running untouched. A paused stopwatch shows 00:00:00 and a running one
            // continues from zero.
            accumulated = 0;
            startTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onRender(class_332 context, float tickDelta) {
        long time = accumulated;
        if (running) {
            time += System.currentTimeMillis() - startTime;
        }

        long sec = (time / 1000) % 60;
        long min = (time / 60000) % 60;
        // Hours are not wrapped: 3,725,000 ms gives 1 h, 2 min, 5 s, shown as "01:02:05". Past 99
        // hours, %02d just widens the field.
        long hrs = time / 3600000;

        String text = String.format("%02d:%02d:%02d", hrs, min, sec);
        context.method_51433(mc.field_1772, text, 3, 2, textColor.getValue(), true);
    }
}
