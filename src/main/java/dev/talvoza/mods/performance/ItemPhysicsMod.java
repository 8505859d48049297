/*
 * Declares an item-rotation mod with a spin speed slider and a 1.7 Physics toggle; only the spin
 * speed is read, through getRotationSpeed.
 */
package dev.talvoza.mods.performance;

import dev.talvoza.config.BooleanSetting;
import dev.talvoza.config.SliderSetting;
import dev.talvoza.core.AbstractMod;
import dev.talvoza.core.ModCategory;

public class ItemPhysicsMod extends AbstractMod {

    private SliderSetting spinSpeed;
    private BooleanSetting oldPhysics;

    public ItemPhysicsMod() {
        super("Item Physics", "3D rotating dropped items", ModCategory.PERFORMANCE, false);
    }

    @Override
    public void init() {
        spinSpeed = addSetting(new SliderSetting("spin", "Spin Speed", "", 1.0, 0.1, 5.0, 0.1, "x"));
        oldPhysics = addSetting(new BooleanSetting("old", "1.7 Physics", "", false));
    }

    /**
     * Returns the raw multiplier, 1.0 by default within 0.1 to 5.0, without checking whether the
     * mod is enabled.
     */
    public float getRotationSpeed() {
        return spinSpeed.getFloatValue();
    }
}
