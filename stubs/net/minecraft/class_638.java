// Stand-in for the game's ClientWorld (class_638): only the members this mod calls, written from its callers.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_638 extends class_1937 {
    /** The loaded entities; the host adds them. */
    public final List<class_1297> entities = new ArrayList<>();

    public class_638() {
        this(class_1937.dimensionKey("overworld"));
    }

    public class_638(class_5321<class_1937> registryKey) {
        super(registryKey);
    }

    public Iterable<class_1297> method_18112() {
        return entities;
    }

    /** Stand-in for the world properties class (a mixin target only). */
    public static class class_5271 {
    }
}
