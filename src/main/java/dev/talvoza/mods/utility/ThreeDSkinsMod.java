/*
 * Registers a utility mod with one boolean setting, "layers", on by default. The class defines no
 * tick or render logic of its own.
 */
package dev.talvoza.mods.utility;

import dev.talvoza.config.BooleanSetting;
import dev.talvoza.core.AbstractMod;
import dev.talvoza.core.ModCategory;

public class ThreeDSkinsMod extends AbstractMod {

    private BooleanSetting showLayers;

    public ThreeDSkinsMod() {
        super("3D Skins", "Enhance skin rendering", ModCategory.UTILITY, true);
    }

    @Override
    public void init() {
        showLayers = addSetting(new BooleanSetting("layers", "3D Outer Layers", "", true));
    }
}
