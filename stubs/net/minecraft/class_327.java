// Stand-in for the game's TextRenderer (class_327): only the members this mod calls, written from its callers.
package net.minecraft;

public class class_327 {
    public static final int CHAR_WIDTH = 6;

    /** Width in pixels: 6 per character; a formatting code (a section sign and the next character) has none. */
    public int method_1727(String text) {
        int width = 0;
        for (int i = 0; i < text.length(); ) {
            int codePoint = text.codePointAt(i);
            i += Character.charCount(codePoint);
            if (codePoint == '\u00a7') {
                if (i < text.length()) {
                    i += Character.charCount(text.codePointAt(i));
                }
                continue;
            }
            width += CHAR_WIDTH;
        }
        return width;
    }
}
