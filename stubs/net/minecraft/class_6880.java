// Stand-in for the game's RegistryEntry (class_6880): only the members this mod calls, written from its callers.
package net.minecraft;

public interface class_6880<T> {
    T comp_349();

    /** A direct entry holding its value. */
    static <T> class_6880<T> of(T value) {
        return new Direct<>(value);
    }

    record Direct<T>(T comp_349) implements class_6880<T> {
    }
}
