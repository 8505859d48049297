/*
 * Registers a utility mod with only a name and description, and no settings, tick or render logic.
 */
package dev.talvoza.mods.utility;

import dev.talvoza.core.AbstractMod;
import dev.talvoza.core.ModCategory;

public class PackOrganizerMod extends AbstractMod {

    public PackOrganizerMod() {
        super("Pack Organizer", "Folders in resource packs menu", ModCategory.UTILITY, false);
    }
}
