/*
 * Holds outline colour, line thickness and an entity hitbox toggle as settings, and exposes the
 * first two through getters. It is not a HUD mod, and its render method draws nothing.
 */
package dev.talvoza.mods.hud;

import dev.talvoza.config.BooleanSetting;
import dev.talvoza.config.ColorSetting;
import dev.talvoza.config.SliderSetting;
import dev.talvoza.core.AbstractMod;
import dev.talvoza.core.ModCategory;

import net.minecraft.class_332;

public class BlockOutlineMod extends AbstractMod {

    private ColorSetting outlineColor;
    private SliderSetting thickness;
    private BooleanSetting entityHitbox;

    public BlockOutlineMod() {
        super("Block Outline", "Custom block outline color", ModCategory.HUD, false);
    }

    @Override
    public void init() {
        outlineColor = addSetting(new ColorSetting("outline_color", "Outline Color", "", 0xFF000000));
        // Thickness defaults to 2 and moves in steps of 0.5 between 1 and 5.
        thickness = addSetting(new SliderSetting("thickness", "Line Thickness", "", 2.0, 1.0, 5.0, 0.5, "px"));
        entityHitbox = addSetting(new BooleanSetting("entity_hitbox", "Show Entity Hitbox", "", false));
    }

    @Override
    public boolean isHudMod() {
        return false;
    }

    /**
     * Returns the configured colour whether or not the mod is enabled.
     */
    public int getOutlineColor() {
        return outlineColor.getValue();
    }

    public float getThickness() {
        return thickness.getFloatValue();
    }

    @Override
    public void onRender(class_332 ctx, float td) {
    }
}
