/*
 * Shows heap usage as one line of text. Used memory is taken as total minus free, and the limit is
 * the runtime's maximum heap. Both byte counts are shown in whole megabytes, and a percentage of
 * the maximum can be prefixed.
 */
package dev.talvoza.mods.hud;

import dev.talvoza.config.BooleanSetting;
import dev.talvoza.config.ColorSetting;
import dev.talvoza.core.AbstractMod;
import dev.talvoza.core.ModCategory;

import net.minecraft.class_332;

public class MemoryUsageMod extends AbstractMod {
    private ColorSetting textColor;
    private BooleanSetting showPercent;

    public MemoryUsageMod() {
        super("Memory Usage", "RAM usage display", ModCategory.HUD, true);
    }

    @Override
    public void init() {
        textColor = addSetting(new ColorSetting("text_color", "Text Color", "", -1));
        showPercent = addSetting(new BooleanSetting("show_percent", "Show Percentage", "", true));
    }

    @Override public boolean isHudMod() { return true; }
    @Override public int getHudWidth() { return 90; }
    @Override public int getHudHeight() { return 14; }

    @Override
    public void onRender(class_332 ctx, float td) {
        // Used memory is total minus free, but the limit and the percentage refer to maxMemory,
        // which can be larger than total.
        long max = Runtime.getRuntime().maxMemory();
        long total = Runtime.getRuntime().totalMemory();
        long free = Runtime.getRuntime().freeMemory();
        long used = total - free;
        // The percentage is taken against the maximum heap, and integer division truncates: 512MB
        // used of 2048MB gives 25%. It is shown only while Show Percentage is on.
        String percent = showPercent.getValue() ? (used * 100 / max) + "% " : "";
        // Dividing by 1024 twice converts bytes to whole megabytes and truncates, so 1.9 MB worth
        // of bytes shows as 1.
        String text = String.format("MEM: %s%d/%dMB", percent, used / 1024 / 1024, max / 1024 / 1024);
        ctx.method_51433(mc.field_1772, text, 3, 2, textColor.getValue(), true);
    }
}
