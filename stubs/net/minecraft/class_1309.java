// Stand-in for the game's LivingEntity (class_1309): only the members this mod calls, written from its callers.
package net.minecraft;

import java.util.Collection;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_1309 extends class_1297 {
    public final Map<class_1304, class_1799> equipment = new EnumMap<>(class_1304.class);
    public final Map<class_6880<class_1291>, class_1293> statusEffects = new LinkedHashMap<>();
    public float health = 20.0F;
    public float absorption;
    public float maxHealth = 20.0F;

    public class_1799 method_6118(class_1304 slot) {
        class_1799 stack = equipment.get(slot);
        return stack != null ? stack : new class_1799(null, 0);
    }

    public Collection<class_1293> method_6026() {
        return statusEffects.values();
    }

    /** Adds the effect, replacing one of the same type. */
    public boolean method_6092(class_1293 effect) {
        statusEffects.put(effect.method_5579(), effect);
        return true;
    }

    public boolean method_6016(class_6880<class_1291> type) {
        return statusEffects.remove(type) != null;
    }

    public float method_6032() {
        return health;
    }

    public float method_6067() {
        return absorption;
    }

    public float method_6063() {
        return maxHealth;
    }
}
