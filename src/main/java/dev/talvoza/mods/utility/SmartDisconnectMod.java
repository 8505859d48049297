/*
 * Registers a utility mod whose only setting is a "confirm" toggle, on by default. The class
 * defines no tick or render logic of its own.
 */
package dev.talvoza.mods.utility;

import dev.talvoza.config.BooleanSetting;
import dev.talvoza.core.AbstractMod;
import dev.talvoza.core.ModCategory;

public class SmartDisconnectMod extends AbstractMod {

    private BooleanSetting confirmDisconnect;

    public SmartDisconnectMod() {
        super("Smart Disconnect", "Prevents accidental disconnects", ModCategory.UTILITY, false);
    }

    @Override
    public void init() {
        confirmDisconnect = addSetting(new BooleanSetting("confirm", "Confirm Disconnect", "", true));
    }
}
