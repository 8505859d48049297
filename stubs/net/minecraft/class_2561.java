// Stand-in for the game's Text (class_2561): only the members this mod calls, written from its callers.
package net.minecraft;

public interface class_2561 {
    static class_5250 method_43470(String literal) {
        return new class_5250(literal, null);
    }

    static class_5250 method_43471(String translationKey) {
        return new class_5250(null, translationKey);
    }

    static class_5250 method_43473() {
        return new class_5250("", null);
    }

    class_5250 method_27661();

    /** The literal string of a plain literal text without siblings, else null. */
    String method_54160();

    /** The text with its siblings, as plain characters (a translatable part shows its key). */
    String getString();
}
