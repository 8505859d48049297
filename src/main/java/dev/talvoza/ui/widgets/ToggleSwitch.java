/*
 * A fixed 36 by 18 on/off switch whose thumb and track color ease toward the current value on each
 * render. onClick flips the value, and animProgress moves between 0 and 1 to drive both the color
 * mix and the thumb position. render draws at the position given at construction, while renderAt
 * draws at a position the caller supplies; both advance the same animProgress.
 */
package dev.talvoza.ui.widgets;

import dev.talvoza.ui.theme.AnimationUtils;
import dev.talvoza.ui.theme.MoonTheme;

import net.minecraft.class_332;

/**
 * A toggle switch widget (on/off).
 */
public class ToggleSwitch {

    private final int x;
    private final int y;
    private final int width = 36;
    private final int height = 18;
    private boolean value;
    private float animProgress;

    public ToggleSwitch(int x, int y, boolean initialValue) {
        this.x = x;
        this.y = y;
        this.value = initialValue;
        // Starts the animation at its end state, so a new switch draws settled instead of sliding
        // in.
        this.animProgress = initialValue ? 1.0f : 0.0f;
    }

    /**
     * Render the toggle switch.
     */
    public void render(class_332 ctx) {
        float target = value ? 1.0f : 0.0f;
        animProgress = AnimationUtils.animate(animProgress, target, 0.4f);

        // Track
        int trackColor = MoonTheme.lerpColor(0xFF3A3A3A, 0xFF41BD4B, animProgress);
        MoonTheme.drawRoundedRect(ctx, x, y, width, height, height / 2, trackColor);

        // Thumb
        int thumbSize = height - 4;
        // The 14-pixel thumb travels 36 - 14 - 4 = 18 pixels, from x + 2 when off to x + 20 when
        // on, leaving a 2-pixel margin at each end.
        int thumbX = x + 2 + (int) ((width - thumbSize - 4) * animProgress);
        int thumbY = y + 2;
        MoonTheme.drawRoundedRect(ctx, thumbX, thumbY, thumbSize, thumbSize, thumbSize / 2, 0xFFFFFFFF);
    }

    /**
     * Render at a specific position.
     */
    public void renderAt(class_332 ctx, int drawX, int drawY) {
        float target = value ? 1.0f : 0.0f;
        animProgress = AnimationUtils.animate(animProgress, target, 0.4f);

        int trackColor = MoonTheme.lerpColor(0xFF3A3A3A, 0xFF41BD4B, animProgress);
        MoonTheme.drawRoundedRect(ctx, drawX, drawY, width, height, height / 2, trackColor);

        int thumbSize = height - 4;
        int thumbX = drawX + 2 + (int) ((width - thumbSize - 4) * animProgress);
        int thumbY = drawY + 2;
        MoonTheme.drawRoundedRect(ctx, thumbX, thumbY, thumbSize, thumbSize, thumbSize / 2, 0xFFFFFFFF);
    }

    /**
     * Check if mouse is hovering over this toggle.
     */
    public boolean isMouseOver(double mouseX, double mouseY, int drawX, int drawY) {
        // Points on the edges count as inside.
        return mouseX >= drawX && mouseX <= drawX + width && mouseY >= drawY && mouseY <= drawY + height;
    }

    /**
     * Handle a click.
     */
    public boolean onClick(double mouseX, double mouseY, int drawX, int drawY) {
        if (isMouseOver(mouseX, mouseY, drawX, drawY)) {
            value = !value;
            return true;
        }
        return false;
    }

    public boolean getValue() {
        return value;
    }

    public void setValue(boolean value) {
        // Leaves animProgress alone, so the thumb slides to the new state over later renders.
        this.value = value;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
