/*
 * Registers a HUD-category mod holding a tint color and an intensity slider. The class overrides
 * neither onRender nor any HUD size method.
 */
package dev.talvoza.mods.hud;

import dev.talvoza.config.ColorSetting;
import dev.talvoza.config.SliderSetting;
import dev.talvoza.core.AbstractMod;
import dev.talvoza.core.ModCategory;

public class DamageTintMod extends AbstractMod {

    private ColorSetting tintColor;
    private SliderSetting intensity;

    public DamageTintMod() {
        super("Damage Tint", "Red vignette on damage", ModCategory.HUD, false);
    }

    @Override
    public void init() {
        this.tintColor = addSetting(new ColorSetting("color", "Color", "", 0xFFFF0000));
        // Intensity defaults to 1.0 within a range of 0.1 to 2.0.
        this.intensity = addSetting(new SliderSetting("intensity", "Intensity", "", 1.0, 0.1, 2.0, 0.1, "x"));
    }
}
