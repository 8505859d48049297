// Stand-in for the game's StatusEffects (class_1294): only the members this mod calls, written from its callers.
package net.minecraft;

public final class class_1294 {
    public static final class_6880<class_1291> field_5925 = class_6880.of(new class_1291("effect.minecraft.night_vision", 0xC2FF66));

    private class_1294() {
    }
}
