// Stand-in for the game's Mouse (class_312): only the members this mod calls, written from its callers.
package net.minecraft;

public class class_312 {
    /** Cursor position in window pixels. */
    public double x, y;

    public double method_1603() {
        return x;
    }

    public double method_1604() {
        return y;
    }
}
