// Stand-in for the game's Items (class_1802): only the members this mod calls, written from its callers.
package net.minecraft;

public final class class_1802 {
    public static final class_1792 field_8288 = new class_1792("totem_of_undying");

    private class_1802() {
    }
}
