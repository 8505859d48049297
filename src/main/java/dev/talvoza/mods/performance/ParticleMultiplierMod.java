/*
 * Registers two settings in init: a multiplier slider from 0 to 5 in steps of 0.5 with a default
 * of 1 and an "x" suffix, and a sharp-particles toggle that starts off.
 */
package dev.talvoza.mods.performance;

import dev.talvoza.config.BooleanSetting;
import dev.talvoza.config.SliderSetting;
import dev.talvoza.core.AbstractMod;
import dev.talvoza.core.ModCategory;

public class ParticleMultiplierMod extends AbstractMod {
    private SliderSetting multiplier;
    private BooleanSetting sharpParticles;

    public ParticleMultiplierMod() { super("Particle Multiplier", "Adjusts particle numbers", ModCategory.PERFORMANCE, false); }
    @Override
    public void init() {
        multiplier = addSetting(new SliderSetting("multiplier", "Multiplier", "", 1.0, 0.0, 5.0, 0.5, "x"));
        sharpParticles = addSetting(new BooleanSetting("sharp", "Sharp Particles", "Disable alpha blending", false));
    }
}
