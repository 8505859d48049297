/*
 * Declares a performance mod whose only state is one height slider, built in init rather than the
 * constructor.
 */
package dev.talvoza.mods.performance;

import dev.talvoza.config.SliderSetting;
import dev.talvoza.core.AbstractMod;
import dev.talvoza.core.ModCategory;

public class FireHeightMod extends AbstractMod {
    public FireHeightMod() {
        super("Fire Height", "Lowers screen fire", ModCategory.PERFORMANCE, false);
    }

    /**
     * Stays null until init runs, so code reading it earlier would fail.
     */
    private SliderSetting fireHeight;

    @Override
    public void init() {
        fireHeight = addSetting(new SliderSetting("height", "Height", "", 0.5, 0, 1, 0.05, "x"));
    }
}
