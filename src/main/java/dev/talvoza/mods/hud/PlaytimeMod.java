/*
 * Shows time elapsed since the mod was first enabled, formatted as hours, minutes and seconds.
 * loginTime is the shared state: zero means no start yet, and onEnable sets it once.
 */
package dev.talvoza.mods.hud;

import dev.talvoza.config.ColorSetting;
import dev.talvoza.core.AbstractMod;
import dev.talvoza.core.ModCategory;

import net.minecraft.class_332;

public class PlaytimeMod extends AbstractMod {
    private ColorSetting textColor;
    private long loginTime = 0;

    public PlaytimeMod() {
        super("Playtime", "Tracks session time", ModCategory.HUD, false);
    }

    @Override
    public void init() {
        textColor = addSetting(new ColorSetting("text_color", "Text Color", "", -1));
    }

    @Override public boolean isHudMod() { return true; }
    @Override public int getHudWidth() { return 80; }
    @Override public int getHudHeight() { return 14; }

    @Override
    public void onEnable() {
        // Set only while still zero, so disabling and re-enabling keeps counting from the first
        // enable rather than restarting.
        if (loginTime == 0) loginTime = System.currentTimeMillis();
    }

    @Override
    public void onRender(class_332 ctx, float td) {
        if (loginTime == 0) return;
        
        long time = System.currentTimeMillis() - loginTime;
        long sec = (time / 1000) % 60;
        long min = (time / (1000 * 60)) % 60;
        // Hours are not wrapped. For example, 3,725,000 ms gives 1 h 2 min 5 s, shown as "Session:
        // 01:02:05", and after 100 hours the field widens to three digits.
        long hrs = (time / (1000 * 60 * 60));
        
        String text = String.format("Session: %02d:%02d:%02d", hrs, min, sec);
        ctx.method_51433(mc.field_1772, text, 3, 2, textColor.getValue(), true);
    }
}
