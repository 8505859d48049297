/*
 * Registers a single multiplier slider in init, ranging from 1 to 10 in whole steps with a default
 * of 2 and no unit suffix.
 */
package dev.talvoza.mods.performance;

import dev.talvoza.config.SliderSetting;
import dev.talvoza.core.AbstractMod;
import dev.talvoza.core.ModCategory;

public class SharpnessParticlesMod extends AbstractMod {
    private SliderSetting multiplier;

    public SharpnessParticlesMod() { super("Sharpness Particles", "Multiplies sharp particles", ModCategory.PERFORMANCE, false); }
    @Override
    public void init() {
        multiplier = addSetting(new SliderSetting("multi", "Multiplier", "", 2.0, 1.0, 10.0, 1.0));
    }
}
