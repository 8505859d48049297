/*
 * Holds four slider settings and exposes their current values as floats for rendering code to use
 * as vertical offsets. init creates the sliders, so no getter may run before it. Shield and totem
 * offsets range from -0.5 to 0.5 in 0.01 steps, defaulting to 0.
 */
package dev.talvoza.mods.utility;

import dev.talvoza.config.SliderSetting;
import dev.talvoza.core.AbstractMod;
import dev.talvoza.core.ModCategory;

/**
 * Vertical offsets for first-person shields and totems, the floating totem animation
 * and the fire overlay.
 */
public class ItemHeightMod extends AbstractMod {

    private SliderSetting shieldHeight;
    private SliderSetting totemHeight;
    private SliderSetting totemPopHeight;
    private SliderSetting fireHeight;

    public ItemHeightMod() {
        super("Item Height", "Adjust item and overlay heights", ModCategory.UTILITY, true);
    }

    @Override
    public void init() {
        shieldHeight = addSetting(new SliderSetting("shield_height", "Shield Height",
                "Vertical offset for shields in first-person", 0.0, -0.5, 0.5, 0.01, "x"));
        totemHeight = addSetting(new SliderSetting("totem_height", "Totem Height",
                "Vertical offset for Totem of Undying in first-person", 0.0, -0.5, 0.5, 0.01, "x"));
        // Unlike the other offsets, this one cannot go negative: it runs from 0 to 1 with a
        // default of 0.3.
        totemPopHeight = addSetting(new SliderSetting("totem_pop_height", "Totem Pop Height",
                "Vertical offset for floating totem animation", 0.3, 0.0, 1.0, 0.01, "x"));
        // Widest range and coarsest step: -2 to 2 in 0.05 steps, defaulting to 0.5.
        fireHeight = addSetting(new SliderSetting("fire_height", "Fire Height",
                "Vertical offset for fire overlay", 0.5, -2.0, 2.0, 0.05, "x"));
    }

    public float getShieldHeight() {
        return shieldHeight.getFloatValue();
    }

    public float getTotemHeight() {
        return totemHeight.getFloatValue();
    }

    public float getTotemPopHeight() {
        return totemPopHeight.getFloatValue();
    }

    public float getFireHeight() {
        return fireHeight.getFloatValue();
    }
}
