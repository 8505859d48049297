/*
 * Registers a HUD entry that reserves a fixed 40 by 20 area and holds two settings, an icon scale
 * and a text color. Its render step first checks mc.field_1724 for null and returns when it is
 * null.
 */
package dev.talvoza.mods.hud;

import dev.talvoza.config.ColorSetting;
import dev.talvoza.config.SliderSetting;
import dev.talvoza.core.AbstractMod;
import dev.talvoza.core.ModCategory;

import net.minecraft.class_332;

public class CooldownsMod extends AbstractMod {

    private SliderSetting iconScale;
    private ColorSetting textColor;

    public CooldownsMod() {
        super("Cooldowns", "Shows item cooldowns", ModCategory.HUD, false);
    }
 
    @Override
    public void init() {
        // The numbers give a default of 1.0, a range of 0.5 to 2.0 and a step of 0.1, shown with
        // an x suffix.
        this.iconScale = addSetting(new SliderSetting("icon_scale", "Icon Scale", "", 1.0, 0.5, 2.0, 0.1, "x"));
        this.textColor = addSetting(new ColorSetting("text_color", "Text Color", "", 0xFFFFFFFF));
    }
 
    @Override
    public boolean isHudMod() {
        return true;
    }
 
    @Override
    public int getHudWidth() {
        return 40;
    }
 
    @Override
    public int getHudHeight() {
        return 20;
    }
 
    @Override
    public void onRender(class_332 ctx, float tickDelta) {
        if (mc.field_1724 == null) return;
    }
}
