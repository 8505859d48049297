/*
 * Registers a Hypixel-category mod named AntiGG that declares no settings and adds no behaviour of
 * its own.
 */
package dev.talvoza.mods.hypixel;

import dev.talvoza.core.AbstractMod;
import dev.talvoza.core.ModCategory;

public class AntiGGMod extends AbstractMod {

    public AntiGGMod() {
        super("AntiGG", "Hides other players' GG messages", ModCategory.HYPIXEL, false);
    }
}
