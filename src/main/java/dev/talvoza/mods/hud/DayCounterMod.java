/*
 * Draws "Day N" in a fixed 50 by 14 HUD box, where N comes from mc.field_1687.method_8532. It
 * returns early when mc.field_1687 is null.
 */
package dev.talvoza.mods.hud;

import dev.talvoza.config.ColorSetting;
import dev.talvoza.core.AbstractMod;
import dev.talvoza.core.ModCategory;

import net.minecraft.class_332;

public class DayCounterMod extends AbstractMod {

    private ColorSetting textColor;

    public DayCounterMod() {
        super("Day Counter", "Shows current world day", ModCategory.HUD, false);
    }
 
    @Override
    public void init() {
        this.textColor = addSetting(new ColorSetting("text_color", "Text Color", "", 0xFFFFFFFF));
    }
 
    @Override
    public boolean isHudMod() {
        return true;
    }
 
    @Override
    public int getHudWidth() {
        return 50;
    }
 
    @Override
    public int getHudHeight() {
        return 14;
    }
 
    @Override
    public void onRender(class_332 ctx, float tickDelta) {
        if (mc.field_1687 == null) return;
 
        // Long division truncates, so 23999 gives day 0 and 24000 gives day 1. The count starts at
        // 0, not 1.
        long day = mc.field_1687.method_8532() / 24000L;
        ctx.method_51433(mc.field_1772, "Day " + day, 3, 2, textColor.getValue(), true);
    }
}
