// Stand-in for the game's MutableText (class_5250): only the members this mod calls, written from its callers.
// Content is either a literal string or a translation key (shown as the key; no language files here).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;

/**
 * Holds a literal or a key, sibling texts and a style, shallow-copied by method_27661.
 */
public class class_5250 implements class_2561 {
    public final String literal;
    public final String translationKey;
    public final List<class_2561> siblings = new ArrayList<>();
    public class_2583 style = class_2583.field_24360;

    class_5250(String literal, String translationKey) {
        this.literal = literal;
        this.translationKey = translationKey;
    }

    public class_5250 method_10852(class_2561 text) {
        siblings.add(text);
        return this;
    }

    public class_5250 method_10862(class_2583 style) {
        this.style = style;
        return this;
    }

    public class_5250 method_27692(class_124 formatting) {
        return method_10862(style.method_10977(formatting));
    }

    public class_5250 method_27694(UnaryOperator<class_2583> styleUpdater) {
        return method_10862(styleUpdater.apply(style));
    }

    @Override
    public class_5250 method_27661() {
        class_5250 copy = new class_5250(literal, translationKey);
        copy.siblings.addAll(siblings);
        copy.style = style;
        return copy;
    }

    /**
     * Ignores style, unlike the game, which also returns null when the style is not empty.
     */
    @Override
    public String method_54160() {
        return literal != null && siblings.isEmpty() ? literal : null;
    }

    @Override
    public String getString() {
        StringBuilder out = new StringBuilder(literal != null ? literal : translationKey);
        for (class_2561 sibling : siblings) {
            out.append(sibling.getString());
        }
        return out.toString();
    }

    @Override
    public String toString() {
        return getString();
    }
}
