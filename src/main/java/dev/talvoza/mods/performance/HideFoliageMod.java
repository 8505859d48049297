/*
 * Declares a foliage-hiding mod whose init registers two toggles, Hide Tall Grass defaulting on
 * and Hide Flowers defaulting off, with no getters exposing them.
 */
package dev.talvoza.mods.performance;

import dev.talvoza.config.BooleanSetting;
import dev.talvoza.core.AbstractMod;
import dev.talvoza.core.ModCategory;

public class HideFoliageMod extends AbstractMod {

    private BooleanSetting hideGrass;
    private BooleanSetting hideFlowers;

    public HideFoliageMod() {
        super("Hide Foliage", "Hides grass and flowers", ModCategory.PERFORMANCE, false);
    }

    @Override
    public void init() {
        hideGrass = addSetting(new BooleanSetting("grass", "Hide Tall Grass", "", true));
        hideFlowers = addSetting(new BooleanSetting("flowers", "Hide Flowers", "", false));
    }
}
