/*
 * Keeps the latest grounded flag and squared horizontal speed for each object key, and hands back
 * a default of not grounded and zero speed for null or never-recorded keys.
 */
package dev.talvoza.core;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

public final class ItemPhysicsStateTracker {
    /**
     * Weak keys let entries go once a key is otherwise unreachable; the synchronized wrapper
     * serializes puts and gets across threads.
     */
    private static final Map<Object, State> STATES = Collections.synchronizedMap(new WeakHashMap<>());

    private ItemPhysicsStateTracker() {
    }

    public static void update(Object key, boolean grounded, double horizontalVelocitySq) {
        if (key == null) return;
        STATES.put(key, new State(grounded, horizontalVelocitySq));
    }

    public static State get(Object key) {
        return key == null ? State.DEFAULT : STATES.getOrDefault(key, State.DEFAULT);
    }

    public record State(boolean grounded, double horizontalVelocitySq) {
        public static final State DEFAULT = new State(false, 0.0);
    }
}
