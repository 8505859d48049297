// Stand-in for the game's KeyBinding (class_304): only the members this mod calls, written from its callers.
package net.minecraft;

public class class_304 {
    public final String translationKey;
    public boolean pressed;

    public class_304(String translationKey) {
        this.translationKey = translationKey;
    }

    public boolean method_1434() {
        return pressed;
    }
}
