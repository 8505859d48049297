/*
 * Uses reflection to print the name and parameter count of every public class_702 method whose
 * name contains addParticle.
 */
package dev.talvoza;

import java.lang.reflect.Method;

import net.minecraft.class_702;

public class TestPM {
    public static void main(String[] args) {
        for (Method m : class_702.class.getMethods()) {
            if (m.getName().contains("addParticle")) {
                System.out.println(m.getName() + " -> " + m.getParameterCount());
            }
        }
    }
}
