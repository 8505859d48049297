// Stand-in for the game's Formatting (class_124): only the members this mod calls, written from its callers.
package net.minecraft;

public enum class_124 {
    field_1080('7', 0xAAAAAA),
    field_1063('8', 0x555555);

    public final char code;
    public final int colorValue;

    class_124(char code, int colorValue) {
        this.code = code;
        this.colorValue = colorValue;
    }
}
