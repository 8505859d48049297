/*
 * Declares a menu blur mod whose init registers radius and fade time sliders, which the two
 * getters return as floats; init must run first or the getters read null fields.
 */
package dev.talvoza.mods.performance;

import dev.talvoza.config.SliderSetting;
import dev.talvoza.core.AbstractMod;
import dev.talvoza.core.ModCategory;

public class MenuBlurMod extends AbstractMod {

    private SliderSetting radius;
    private SliderSetting fadeTime;

    public MenuBlurMod() {
        super("Menu Blur", "Kawase blur behind menus", ModCategory.PERFORMANCE, true);
    }

    @Override
    public void init() {
        radius = addSetting(new SliderSetting("radius", "Blur Radius", "", 15.0, 1.0, 50.0, 1.0, "px"));
        fadeTime = addSetting(new SliderSetting("fade", "Fade Time", "", 0.3, 0.0, 1.0, 0.1, "s"));
    }

    public float getBlurRadius() {
        return radius.getFloatValue();
    }

    /**
     * Fade time is in seconds, 0.3 by default, and may be set to 0.0.
     */
    public float getFadeTime() {
        return fadeTime.getFloatValue();
    }
}
