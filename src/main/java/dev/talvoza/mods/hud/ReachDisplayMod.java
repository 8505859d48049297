/*
 * Shows the last reach value passed to updateReach as a HUD label, with two decimals and a unit
 * chosen by the mode dropdown. updateReach stores the value with a wall-clock timestamp. onRender
 * hides the label once the fade time has passed since that timestamp.
 */
package dev.talvoza.mods.hud;

import dev.talvoza.config.BooleanSetting;
import dev.talvoza.config.ColorSetting;
import dev.talvoza.config.DropdownSetting;
import dev.talvoza.config.SliderSetting;
import dev.talvoza.core.AbstractMod;
import dev.talvoza.core.ModCategory;

import net.minecraft.class_332;

/**
 * Shows your attack reach distance.
 */
public class ReachDisplayMod extends AbstractMod {

    private ColorSetting textColor;
    private BooleanSetting showBackground;
    private SliderSetting backgroundOpacity;
    private DropdownSetting displayMode;
    private SliderSetting fadeTime;

    /**
     * Until updateReach is first called, lastHitTime stays 0, so elapsed time is huge and nothing
     * is drawn.
     */
    private float lastReach = 0;
    private long lastHitTime = 0;

    public ReachDisplayMod() {
        super("Reach Display", "Shows attack reach distance", ModCategory.HUD, false);
    }

    @Override
    public void init() {
        textColor = addSetting(new ColorSetting("text_color", "Text Color", "", 0xFFFFFFFF));
        showBackground = addSetting(new BooleanSetting("show_background", "Show Background", "", true));
        backgroundOpacity = addSetting(new SliderSetting("bg_opacity", "Background Opacity", "", 0.5, 0, 1, 0.05));
        displayMode = addSetting(new DropdownSetting("mode", "Display Mode", "", "Blocks", "Blocks", "Meters"));
        fadeTime = addSetting(new SliderSetting("fade", "Fade Time", "", 3, 1, 10, 0.5, "s"));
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

    public void updateReach(float reach) {
        lastReach = reach;
        lastHitTime = System.currentTimeMillis();
    }

    @Override
    public void onRender(class_332 context, float tickDelta) {
        long elapsed = System.currentTimeMillis() - lastHitTime;
        // The slider is in seconds and elapsed is in milliseconds, so with the default of 3 the
        // label vanishes after 3000 ms.
        if (elapsed > fadeTime.getValue() * 1000) return;

        // Any mode but Meters gets the blocks suffix: 3.14159 renders as 3.14 blocks, or 3.14m in
        // Meters mode.
        String unit = displayMode.getValue().equals("Meters") ? "m" : " blocks";
        String text = String.format("%.2f%s", lastReach, unit);

        if (showBackground.getValue()) {
            // Opacity 0.5 gives (int)127.5 = 127, which shifted into the top byte is 0x7F000000.
            int alpha = (int)(backgroundOpacity.getValue() * 255);
            context.method_25294(0, 0, mc.field_1772.method_1727(text) + 6, 12, alpha << 24);
        }

        context.method_51433(mc.field_1772, text, 3, 2, textColor.getValue(), true);
    }
}
