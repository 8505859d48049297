// Stand-in for the game's StatusEffect (class_1291): only the members this mod calls, written from its callers.
package net.minecraft;

public class class_1291 {
    public final String translationKey;
    public final int color;

    public class_1291(String translationKey, int color) {
        this.translationKey = translationKey;
        this.color = color;
    }

    public String method_5567() {
        return translationKey;
    }

    public int method_5556() {
        return color;
    }
}
