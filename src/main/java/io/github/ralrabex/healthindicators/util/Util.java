/*
 * Static helpers for cutting decimal places from a number and for finding an entity in a world by
 * name.
 */
package io.github.ralrabex.healthindicators.util;

import java.util.Objects;

import net.minecraft.class_1297;
import net.minecraft.class_638;

public class Util {
    public static double truncate(double number, int places) {
        // Rounds down at the given decimal place; for example, 3.14159 with 2 places gives
        // floor(314.159) / 100 = 3.14.
        return Math.floor(number * Math.pow(10, places)) / Math.pow(10, places);
    }

    public static class_1297 getEntityFromName(class_638 world, String entity_name) {
        // Returns the first entity that matches either name check, or null when none does;
        // Objects.equals tolerates null names.
        for (class_1297 entity : world.method_18112()) {
            if (entity.method_16914() && Objects.equals(entity.method_5797().method_54160(), entity_name)) {
                return entity;
            } else if (entity.method_31747() && Objects.equals(entity.method_5476().getString(), entity_name)) {
                return entity;
            }
        }
        return null;
    }
}
