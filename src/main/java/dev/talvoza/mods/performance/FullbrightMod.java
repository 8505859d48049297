/*
 * Keeps a class_1294.field_5925 effect on the player while the mod runs: onTick re-adds it and
 * onDisable removes it.
 */
package dev.talvoza.mods.performance;

import dev.talvoza.core.AbstractMod;
import dev.talvoza.core.ModCategory;

import net.minecraft.class_1293;
import net.minecraft.class_1294;

public class FullbrightMod extends AbstractMod {

    public FullbrightMod() {
        super("Fullbright", "Removes darkness", ModCategory.PERFORMANCE, true);
    }

    @Override
    public void onTick() {
        // Both methods return without doing anything when field_1724 is null.
        if (mc.field_1724 != null) {
            // Each tick the effect is re-added with 400 ticks, amplifier 0 and all three flags
            // false.
            mc.field_1724.method_6092(new class_1293(class_1294.field_5925, 400, 0, false, false, false));
        }
    }

    @Override
    public void onDisable() {
        if (mc.field_1724 != null) {
            mc.field_1724.method_6016(class_1294.field_5925);
        }
    }
}
