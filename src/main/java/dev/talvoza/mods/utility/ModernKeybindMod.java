/*
 * Registers a utility mod with one boolean setting, "ctrl", that is on by default. The class
 * defines no tick or render logic of its own.
 */
package dev.talvoza.mods.utility;

import dev.talvoza.config.BooleanSetting;
import dev.talvoza.core.AbstractMod;
import dev.talvoza.core.ModCategory;

public class ModernKeybindMod extends AbstractMod {

    private BooleanSetting modernCtrl;

    public ModernKeybindMod() {
        super("Modern Keybind Handling", "Fixes 1.8.9 sprint jumping and drop quirks",
                ModCategory.UTILITY, true);
    }

    @Override
    public void init() {
        modernCtrl = addSetting(new BooleanSetting("ctrl", "Modern Sprint/Ctrl", "", true));
    }
}
