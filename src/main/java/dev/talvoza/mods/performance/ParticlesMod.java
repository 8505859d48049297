/*
 * Registers one dropdown in init with the choices All, Decreased and Minimal, defaulting to All;
 * the enable, disable and tick hooks are overridden with empty bodies.
 */
package dev.talvoza.mods.performance;

import dev.talvoza.config.DropdownSetting;
import dev.talvoza.core.AbstractMod;
import dev.talvoza.core.ModCategory;

public class ParticlesMod extends AbstractMod {
    private DropdownSetting mode;

    public ParticlesMod() { super("Particles", "Control particle occurrence level", ModCategory.PERFORMANCE, false); }
    @Override
    public void init() {
        mode = addSetting(new DropdownSetting("mode", "Mode", "Particle display level", "All", "All", "Decreased", "Minimal"));
    }
    @Override
    public void onEnable() {}
    @Override
    public void onDisable() {}
    @Override
    public void onTick() {}
}
