// Stand-in for the game's World (class_1937): only the members this mod calls, written from its callers.
package net.minecraft;

public abstract class class_1937 {
    private static final class_2960 DIMENSION = class_2960.method_60655("minecraft", "dimension");

    public static final class_5321<class_1937> field_25180 = class_5321.of(DIMENSION, class_2960.method_60655("minecraft", "the_nether"));

    public class_5321<class_1937> registryKey;
    public long timeOfDay;
    public float rainGradient;
    public float thunderGradient;

    protected class_1937(class_5321<class_1937> registryKey) {
        this.registryKey = registryKey;
    }

    /** A key in the dimension registry, e.g. dimensionKey("overworld"); for a host that builds a world. */
    public static class_5321<class_1937> dimensionKey(String path) {
        return class_5321.of(DIMENSION, class_2960.method_60655("minecraft", path));
    }

    public class_5321<class_1937> method_27983() {
        return registryKey;
    }

    public long method_8532() {
        return timeOfDay;
    }

    public void method_8519(float gradient) {
        rainGradient = gradient;
    }

    public void method_8496(float gradient) {
        thunderGradient = gradient;
    }
}
