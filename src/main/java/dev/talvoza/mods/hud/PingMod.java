/*
 * Shows the local player's latency as a single "N ms" line. The value comes from the player entry
 * that mc.method_1562 holds for the player's method_5667 value. When Dynamic Color is on, one of
 * three fixed colors chosen by latency band replaces the configured text color.
 */
package dev.talvoza.mods.hud;

import dev.talvoza.config.BooleanSetting;
import dev.talvoza.config.ColorSetting;
import dev.talvoza.core.AbstractMod;
import dev.talvoza.core.ModCategory;

import net.minecraft.class_332;
import net.minecraft.class_640;

public class PingMod extends AbstractMod {
    private ColorSetting textColor;
    private BooleanSetting dynamicColor;

    public PingMod() {
        super("Ping", "Displays server latency", ModCategory.HUD, false);
    }

    @Override
    public void init() {
        textColor = addSetting(new ColorSetting("text_color", "Text Color", "", -1));
        dynamicColor = addSetting(new BooleanSetting("dynamic", "Dynamic Color", "Changes color based on latency", true));
    }

    @Override public boolean isHudMod() { return true; }
    @Override public int getHudWidth() { return 50; }
    @Override public int getHudHeight() { return 14; }

    @Override
    public void onRender(class_332 ctx, float td) {
        // Both the player and mc.method_1562 are needed for the entry lookup below, so nothing is
        // drawn until both exist.
        if (mc.field_1724 == null || mc.method_1562() == null) {
            return;
        }
        class_640 entry = mc.method_1562().method_2871(mc.field_1724.method_5667());
        // A missing entry shows as 0 ms, which with Dynamic Color falls in the lowest band.
        int ping = entry == null ? 0 : entry.method_2959();
        
        int color = textColor.getValue();
        // The bands are below 50, from 50 to 149, and 150 or more. A latency of exactly 150
        // therefore takes the third color.
        if (dynamicColor.getValue()) {
            if (ping < 50) {
                color = 0xFF55FF55;
            } else if (ping < 150) {
                color = 0xFFFFFF55;
            } else {
                color = 0xFFFF5555;
            }
        }
        ctx.method_51433(mc.field_1772, ping + " ms", 3, 2, color, true);
    }
}
