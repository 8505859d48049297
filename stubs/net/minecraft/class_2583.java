// Stand-in for the game's Style (class_2583): only the members this mod calls, written from its callers.
// Immutable: each with-method returns a new style.
package net.minecraft;

public final class class_2583 {
    public static final class_2583 field_24360 = new class_2583(null, null);

    /** Null means no colour set. */
    public final class_5251 color;
    /** Null means the default font. */
    public final class_11719 font;

    private class_2583(class_5251 color, class_11719 font) {
        this.color = color;
        this.font = font;
    }

    public class_2583 method_10977(class_124 formatting) {
        return new class_2583(class_5251.method_27717(formatting.colorValue), font);
    }

    public class_2583 method_27703(class_5251 color) {
        return new class_2583(color, font);
    }

    public class_2583 method_27704(class_11719 font) {
        return new class_2583(color, font);
    }
}
