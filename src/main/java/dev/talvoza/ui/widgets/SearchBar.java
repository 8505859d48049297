/*
 * A single-line text field that draws its own box, edits a string at a cursor, and shows a
 * placeholder while empty and unfocused. mouseClicked decides focus, and keyPressed and charTyped
 * only act while focused, so clicks anywhere on screen must reach it for focus to drop. cursorPos
 * stays within 0..text.length() through every edit, setText and clear, which render relies on when
 * it measures the text before the cursor.
 */
package dev.talvoza.ui.widgets;

import dev.talvoza.ui.theme.MoonTheme;

import net.minecraft.class_310;
import net.minecraft.class_332;

import org.lwjgl.glfw.GLFW;

/**
 * A text input search bar widget.
 */
public class SearchBar {

    private String text = "";
    private boolean focused = false;
    private int cursorPos = 0;
    /**
     * Counts focused render calls. The cursor shows for the first 20 of every 40 calls, so the
     * blink rate follows the frame rate.
     */
    private int cursorBlink = 0;
    private final String placeholder;

    public SearchBar(String placeholder) {
        this.placeholder = placeholder;
    }

    /**
     * Render the search bar.
     */
    public void render(class_332 ctx, int x, int y, int width) {
        class_310 mc = class_310.method_1551();
        int height = 28;

        // Background
        int bgColor = focused ? 0xFF2A2C30 : 0xFF1A1B1E;
        MoonTheme.drawRoundedRect(ctx, x, y, width, height, 4, bgColor);

        // Focus border
        if (focused) {
            // Draws four 1-pixel edges, each stopping 2 pixels short of the corners.
            ctx.method_25294(x + 2, y, x + width - 2, y + 1, 0xFF49ADD7);
            ctx.method_25294(x + 2, y + height - 1, x + width - 2, y + height, 0xFF49ADD7);
            ctx.method_25294(x, y + 2, x + 1, y + height - 2, 0xFF49ADD7);
            ctx.method_25294(x + width - 1, y + 2, x + width, y + height - 2, 0xFF49ADD7);
        }

        // Search icon
        ctx.method_51433(mc.field_1772, "🔍", x + 6, y + (height - 8) / 2, 0xFF666666, false);

        // Text
        int textX = x + 20;
        int textY = y + (height - 8) / 2;
        // A focused but empty field still draws the empty text, so the cursor appears.
        if (text.isEmpty() && !focused) {
            ctx.method_51433(mc.field_1772, placeholder, textX, textY, 0xFF666666, false);
        } else {
            ctx.method_51433(mc.field_1772, text, textX, textY, 0xFFFFFFFF, false);

            // Blinking cursor
            if (focused) {
                cursorBlink++;
                if ((cursorBlink % 40) < 20) {
                    // The cursor's x is the rendered width of the text left of cursorPos, measured
                    // with method_1727.
                    int cursorX = textX + mc.field_1772.method_1727(text.substring(0, cursorPos));
                    ctx.method_25294(cursorX, textY - 1, cursorX + 1, textY + 9, 0xFFFFFFFF);
                }
            }
        }
    }

    /**
     * Handle mouse click. Returns true if clicked.
     */
    public boolean mouseClicked(double mouseX, double mouseY, int x, int y, int width) {
        int height = 28;
        boolean isOver = mouseX >= x && mouseX <= x + width && mouseY >= y && mouseY <= y + height;
        // A click outside the box reports a miss and also clears focus.
        focused = isOver;
        return isOver;
    }

    /**
     * Handle key press. Returns true if consumed.
     */
    public boolean keyPressed(int keyCode) {
        if (!focused) return false;
        if (keyCode == GLFW.GLFW_KEY_BACKSPACE) {
            if (cursorPos > 0) {
                // Removes the character before the cursor; for example, "abc" with cursor 2
                // becomes "ac" with cursor 1. At position 0 nothing changes, but the key is still
                // consumed.
                text = text.substring(0, cursorPos - 1) + text.substring(cursorPos);
                cursorPos--;
            }
            return true;
        }
        if (keyCode == GLFW.GLFW_KEY_DELETE) {
            if (cursorPos < text.length()) {
                // Removes the character at the cursor, and the cursor stays where it is.
                text = text.substring(0, cursorPos) + text.substring(cursorPos + 1);
            }
            return true;
        }
        if (keyCode == GLFW.GLFW_KEY_LEFT) {
            if (cursorPos > 0) cursorPos--;
            return true;
        }
        if (keyCode == GLFW.GLFW_KEY_RIGHT) {
            if (cursorPos < text.length()) cursorPos++;
            return true;
        }
        if (keyCode == GLFW.GLFW_KEY_HOME) {
            cursorPos = 0;
            return true;
        }
        if (keyCode == GLFW.GLFW_KEY_END) {
            cursorPos = text.length();
            return true;
        }
        // Keys not handled here return false, so the caller can use them.
        return false;
    }

    /**
     * Handle char typed. Returns true if consumed.
     */
    public boolean charTyped(char chr) {
        if (!focused) return false;
        // Characters below code 32 are not inserted. For example, "ab" with cursor 1 and 'x' typed
        // becomes "axb" with cursor 2.
        if (chr >= 32) { // Printable
            text = text.substring(0, cursorPos) + chr + text.substring(cursorPos);
            cursorPos++;
            return true;
        }
        return false;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
        // Moves the cursor to the end of the new text, which keeps it in range.
        this.cursorPos = text.length();
    }

    public boolean isFocused() {
        return focused;
    }

    public void setFocused(boolean focused) {
        this.focused = focused;
    }

    public void clear() {
        this.text = "";
        this.cursorPos = 0;
    }
}
