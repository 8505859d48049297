/*
 * Draws a labelled horizontal slider bound to a SliderSetting and writes pointer positions back to
 * it as normalized values. A press inside the bounds starts a drag, and drags keep updating the
 * setting until mouseReleased; render reads the value back on every frame. The mouse handlers must
 * get the same x and width as render, so that pointer positions match the drawn track.
 */
package dev.talvoza.ui.widgets;

import dev.talvoza.config.SliderSetting;
import dev.talvoza.ui.theme.AnimationUtils;
import dev.talvoza.ui.theme.MoonTheme;

import net.minecraft.class_310;
import net.minecraft.class_332;

/**
 * A slider widget for numeric values.
 */
public class MoonSlider {

    private final SliderSetting setting;
    private boolean dragging = false;
    /**
     * Negative until the first render, which copies the current value in so the fill does not
     * animate up from zero.
     */
    private double animProgress = -1;

    public MoonSlider(SliderSetting setting) {
        this.setting = setting;
    }

    /**
     * Render the slider.
     * x, y = top-left position
     * width = total width of the slider
     */
    public void render(class_332 ctx, int x, int y, int width) {
        class_310 mc = class_310.method_1551();
        int height = 20;
        int trackHeight = 4;
        int trackY = y + (height - trackHeight) / 2;
        int thumbSize = 12;

        // Setting name (above slider)
        ctx.method_51433(mc.field_1772, setting.getDisplayName(), x, y - 12, 0xFFFFFFFF, false);

        // Value text (right aligned above)
        String valueStr = setting.getFormattedValue();
        int valueWidth = mc.field_1772.method_1727(valueStr);
        ctx.method_51433(mc.field_1772, valueStr, x + width - valueWidth, y - 12, 0xFF49ADD7, false);

        // Track background
        int trackBg = 0xFF3A3A3A;
        MoonTheme.drawRoundedRect(ctx, x, trackY, width, trackHeight, 2, trackBg);

        // Animated progress fill
        double normalized = setting.getNormalized();
        if (animProgress < 0) animProgress = normalized;
        // While dragging, the fill follows the value directly; otherwise it eases toward the value
        // with factor 0.4.
        if (dragging) {
            animProgress = normalized; // instant during drag
        } else {
            animProgress = AnimationUtils.animate((float) animProgress, (float) normalized, 0.4f);
        }
        int fillWidth = (int) (width * animProgress);

        if (fillWidth > 0) {
            MoonTheme.drawRoundedRect(ctx, x, trackY, fillWidth, trackHeight, 2, 0xFF49ADD7);
        }

        // Thumb
        int thumbX = x + fillWidth - thumbSize / 2;
        int thumbY = trackY + trackHeight / 2 - thumbSize / 2;
        MoonTheme.drawRoundedRect(ctx, thumbX, thumbY, thumbSize, thumbSize, thumbSize / 2, 0xFFFFFFFF);
    }

    /**
     * Handle mouse click. Returns true if this slider was clicked.
     */
    public boolean mouseClicked(double mouseX, double mouseY, int x, int y, int width) {
        int height = 20;
        // The hit area reaches 4 pixels above and below the 20-pixel row, and a hit starts
        // dragging and sets the value at once.
        if (mouseX >= x && mouseX <= x + width && mouseY >= y - 4 && mouseY <= y + height + 4) {
            dragging = true;
            updateValue(mouseX, x, width);
            return true;
        }
        return false;
    }

    /**
     * Handle mouse drag.
     */
    public boolean mouseDragged(double mouseX, int x, int width) {
        // Ignores y, so a drag continues when the pointer leaves the row vertically.
        if (dragging) {
            updateValue(mouseX, x, width);
            return true;
        }
        return false;
    }

    /**
     * Handle mouse release.
     */
    public void mouseReleased() {
        dragging = false;
    }

    private void updateValue(double mouseX, int x, int width) {
        // Maps the pointer across the track and clamps the result to 0..1. With x 10 and width
        // 100, mouseX 60 gives 0.5, while mouseX 5 gives 0.
        double normalized = (mouseX - x) / (double) width;
        normalized = Math.max(0, Math.min(1, normalized));
        setting.setFromNormalized(normalized);
    }

    public SliderSetting getSetting() {
        return setting;
    }

    public boolean isDragging() {
        return dragging;
    }
}
