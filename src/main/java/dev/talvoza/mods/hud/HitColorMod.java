/*
 * Holds one color setting for the flash shown on an entity that is hit, and returns its raw int
 * value through getHitColor.
 */
package dev.talvoza.mods.hud;

import dev.talvoza.config.ColorSetting;
import dev.talvoza.core.AbstractMod;
import dev.talvoza.core.ModCategory;

/**
 * Hit Color Mod - Changes the color that entities flash when hit.
 */
public class HitColorMod extends AbstractMod {

    private ColorSetting hitColor;

    public HitColorMod() {
        super("Hit Color", "Changes the color when an entity is hit", ModCategory.HUD, false);
    }

    @Override
    public void init() {
        hitColor = addSetting(new ColorSetting("hit_color", "Hit Color", "The color to flash when hit", 0x4BFF0000));
    }

    /**
     * Needs init to have run first, because hitColor is only assigned there and is read here with
     * no null check.
     */
    public int getHitColor() {
        return hitColor.getValue();
    }
}
