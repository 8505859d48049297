/*
 * Shows the player's speed in blocks per second. Each tick measures the straight-line distance
 * from the previous tick's position and multiplies it by 20, and rendering only formats the latest
 * figure to two decimals.
 */
package dev.talvoza.mods.hud;

import dev.talvoza.config.BooleanSetting;
import dev.talvoza.config.ColorSetting;
import dev.talvoza.core.AbstractMod;
import dev.talvoza.core.ModCategory;

import net.minecraft.class_243;
import net.minecraft.class_332;

public class BPSMod extends AbstractMod {

    private ColorSetting textColor;
    private BooleanSetting showBackground;
    /**
     * Starts at class_243.field_1353, so the first tick measures from that point, not from a real
     * earlier position.
     */
    private class_243 lastPos = class_243.field_1353;
    private double currentBps = 0;

    public BPSMod() {
        super("BPS", "Blocks per second (Speed)", ModCategory.HUD, true);
    }

    @Override
    public void init() {
        textColor = addSetting(new ColorSetting("text_color", "Text Color", "", 0xFFFFFFFF));
        showBackground = addSetting(new BooleanSetting("show_background", "Show Background", "", false));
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
        // With no player, both lastPos and the last reading stay as they were.
        if (mc.field_1724 != null) {
            class_243 pos = new class_243(mc.field_1724.method_23317(), mc.field_1724.method_23318(), mc.field_1724.method_23321());
            double dist = pos.method_1022(lastPos);
            // Assumes 20 ticks per second: moving 0.2 blocks in one tick reads 4.00 BPS.
            currentBps = dist * 20;
            lastPos = pos;
        }
    }

    @Override
    public void onRender(class_332 ctx, float td) {
        String text = String.format("%.2f BPS", currentBps);
        if (showBackground.getValue()) ctx.method_25294(0, 0, mc.field_1772.method_1727(text) + 6, 12, 0x80000000);
        ctx.method_51433(mc.field_1772, text, 3, 2, textColor.getValue(), true);
    }
}
