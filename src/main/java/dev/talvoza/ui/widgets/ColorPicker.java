/*
 * Edits an ARGB ColorSetting through hue, saturation and brightness fields that mirror it. The
 * constructor reads HSB from the setting's RGB once, and afterwards every edit flows from the HSB
 * fields or the alpha bar into setting.setValue. The collapsed row shows the swatch and hex text,
 * and clicking the swatch flips expanded. The expanded panel lays out a 100-pixel square, a
 * 12-pixel hue bar and, when hasAlpha is true, a 12-pixel alpha bar, with 4 pixels between each.
 * clickExpanded picks the region being dragged, and mouseDragged keeps feeding that region until
 * mouseReleased clears the flags; both calls must receive the same origin.
 */
package dev.talvoza.ui.widgets;

import dev.talvoza.config.ColorSetting;
import dev.talvoza.ui.theme.MoonTheme;

import java.awt.Color;

import net.minecraft.class_310;
import net.minecraft.class_332;

/**
 * Full color picker with HSB square, hue bar, and alpha bar.
 */
public class ColorPicker {

    private final ColorSetting setting;
    private boolean expanded = false;
    private boolean draggingHue = false;
    private boolean draggingSB = false;
    private boolean draggingAlpha = false;

    /**
     * Hue stays in this field even while saturation or brightness is zero, when the RGB value in
     * the setting no longer determines it.
     */
    private float hue = 0f;
    private float saturation = 1f;
    private float brightness = 1f;

    private static final int PICKER_SIZE = 100;
    private static final int HUE_BAR_WIDTH = 12;
    private static final int ALPHA_BAR_WIDTH = 12;

    public ColorPicker(ColorSetting setting) {
        this.setting = setting;
        updateHSBFromColor();
    }

    public void renderCollapsed(class_332 ctx, int x, int y, int width) {
        class_310 mc = class_310.method_1551();

        // Label
        ctx.method_51433(mc.field_1772, setting.getDisplayName(), x, y + 4, -1, false);

        // Color preview
        int swatchSize = 16;
        int swatchX = x + width - swatchSize - 4;
        int swatchY = y + 2;

        ctx.method_25294(swatchX, swatchY, swatchX + swatchSize, swatchY + swatchSize, setting.getValue());
        // Four 1-pixel strips, above, below, left and right, frame the 16-pixel swatch.
        ctx.method_25294(swatchX - 1, swatchY - 1, swatchX + swatchSize + 1, swatchY, 0xFF333333);
        ctx.method_25294(swatchX - 1, swatchY + swatchSize, swatchX + swatchSize + 1, swatchY + swatchSize + 1, 0xFF333333);
        ctx.method_25294(swatchX - 1, swatchY, swatchX, swatchY + swatchSize, 0xFF333333);
        ctx.method_25294(swatchX + swatchSize, swatchY, swatchX + swatchSize + 1, swatchY + swatchSize, 0xFF333333);

        // Hex code
        String hex = setting.getHex();
        int hexWidth = mc.field_1772.method_1727(hex);
        ctx.method_51433(mc.field_1772, hex, swatchX - hexWidth - 6, y + 4, 0xFFAAAAAA, false);
    }

    public void renderExpanded(class_332 ctx, int x, int y) {
        // The width covers the square, a 4-pixel gap and the hue bar (116), plus 16 more when
        // alpha is shown; the height adds 24 below the square for the hex text.
        int totalWidth = PICKER_SIZE + HUE_BAR_WIDTH + 4 + (setting.hasAlpha() ? ALPHA_BAR_WIDTH + 4 : 0);
        int totalHeight = PICKER_SIZE + 24;

        // Background
        MoonTheme.drawRoundedRect(ctx, x - 4, y - 4, totalWidth + 8, totalHeight + 8, 4, 0xFF121315);

        // SB Square
        renderSBSquare(ctx, x, y);

        // Hue Bar
        renderHueBar(ctx, x + PICKER_SIZE + 4, y);

        // Alpha Bar
        if (setting.hasAlpha()) {
            renderAlphaBar(ctx, x + PICKER_SIZE + 4 + HUE_BAR_WIDTH + 4, y);
        }

        // Hex display
        class_310 mc = class_310.method_1551();
        ctx.method_51433(mc.field_1772, setting.getHex(), x, y + PICKER_SIZE + 8, -1, false);
    }

    private void renderSBSquare(class_332 ctx, int x, int y) {
        // Each 1-pixel column is one saturation step: column px gets s = px / 100, with full
        // brightness passed as the top color and zero brightness as the bottom color.
        for (int px = 0; px < PICKER_SIZE; px++) {
            float s = (float) px / PICKER_SIZE;
            int topColor = Color.HSBtoRGB(hue, s, 1f) | 0xFF000000;
            int bottomColor = Color.HSBtoRGB(hue, s, 0f) | 0xFF000000;
            ctx.method_25296(x + px, y, x + px + 1, y + PICKER_SIZE, topColor, bottomColor);
        }

        // Crosshair
        int cursorX = x + (int) (saturation * PICKER_SIZE);
        // Brightness grows upward, so brightness 1 puts the crosshair at the top edge.
        int cursorY = y + (int) ((1f - brightness) * PICKER_SIZE);
        ctx.method_25294(cursorX - 2, cursorY, cursorX + 2, cursorY + 1, 0xFFFFFFFF);
        ctx.method_25294(cursorX, cursorY - 2, cursorX + 1, cursorY + 2, 0xFFFFFFFF);
    }

    private void renderHueBar(class_332 ctx, int x, int y) {
        // 100 / 6 is 16, so five segments are 16 pixels tall and the last takes the remaining 20,
        // keeping the bar exactly 100 tall.
        int segmentHeight = PICKER_SIZE / 6;
        for (int i = 0; i < 6; i++) {
            int topColor = Color.HSBtoRGB(i / 6f, 1f, 1f) | 0xFF000000;
            int bottomColor = Color.HSBtoRGB((i + 1) / 6f, 1f, 1f) | 0xFF000000;
            int segY = y + i * segmentHeight;
            int h = (i == 5) ? PICKER_SIZE - i * segmentHeight : segmentHeight;
            ctx.method_25296(x, segY, x + HUE_BAR_WIDTH, segY + h, topColor, bottomColor);
        }

        // Marker
        int hueY = y + (int) (hue * PICKER_SIZE);
        ctx.method_25294(x - 1, hueY - 1, x + HUE_BAR_WIDTH + 1, hueY + 1, 0xFFFFFFFF);
    }

    private void renderAlphaBar(class_332 ctx, int x, int y) {
        int baseColor = Color.HSBtoRGB(hue, saturation, brightness) & 0x00FFFFFF;
        int topColor = 0xFF000000 | baseColor;
        // The top end carries full alpha and the bottom end zero alpha, matching updateAlpha,
        // where a higher mouse position means a more opaque colour.
        int bottomColor = 0x00000000 | baseColor;
        ctx.method_25296(x, y, x + ALPHA_BAR_WIDTH, y + PICKER_SIZE, topColor, bottomColor);

        // Marker
        float alphaNorm = setting.getAlpha() / 255f;
        int alphaY = y + (int) ((1f - alphaNorm) * PICKER_SIZE);
        ctx.method_25294(x - 1, alphaY - 1, x + ALPHA_BAR_WIDTH + 1, alphaY + 1, 0xFFFFFFFF);
    }

    public boolean clickCollapsed(double mouseX, double mouseY, int x, int y, int width) {
        int swatchSize = 16;
        int swatchX = x + width - swatchSize - 4;
        // The hit area spans y to y + 20, a little taller than the swatch, which runs from y + 2
        // to y + 18.
        if (mouseX >= swatchX && mouseX <= swatchX + swatchSize && mouseY >= y && mouseY <= y + 20) {
            expanded = !expanded;
            return true;
        }
        return false;
    }

    public boolean clickExpanded(double mouseX, double mouseY, int x, int y) {
        // SB Square
        if (mouseX >= x && mouseX <= x + PICKER_SIZE && mouseY >= y && mouseY <= y + PICKER_SIZE) {
            draggingSB = true;
            updateSB(mouseX, mouseY, x, y);
            return true;
        }

        // Hue Bar
        int hueX = x + PICKER_SIZE + 4;
        if (mouseX >= hueX && mouseX <= hueX + HUE_BAR_WIDTH && mouseY >= y && mouseY <= y + PICKER_SIZE) {
            draggingHue = true;
            updateHue(mouseY, y);
            return true;
        }

        // Alpha Bar
        if (setting.hasAlpha()) {
            int alphaX = hueX + HUE_BAR_WIDTH + 4;
            if (mouseX >= alphaX && mouseX <= alphaX + ALPHA_BAR_WIDTH && mouseY >= y && mouseY <= y + PICKER_SIZE) {
                draggingAlpha = true;
                updateAlpha(mouseY, y);
                return true;
            }
        }

        return false;
    }

    public boolean mouseDragged(double mouseX, double mouseY, int x, int y) {
        // When more than one flag is set, the SB square wins, then hue, then alpha.
        if (draggingSB) {
            updateSB(mouseX, mouseY, x, y);
            return true;
        }
        if (draggingHue) {
            updateHue(mouseY, y);
            return true;
        }
        if (draggingAlpha) {
            updateAlpha(mouseY, y);
            return true;
        }
        return false;
    }

    public void mouseReleased() {
        draggingSB = false;
        draggingHue = false;
        draggingAlpha = false;
    }

    private void updateSB(double mouseX, double mouseY, int x, int y) {
        // Both values are clamped to [0, 1], so dragging past the square's edges pins the colour
        // to the nearest border.
        saturation = Math.max(0f, Math.min(1f, (float) (mouseX - x) / PICKER_SIZE));
        brightness = Math.max(0f, Math.min(1f, 1f - (float) (mouseY - y) / PICKER_SIZE));
        applyColor();
    }

    private void updateHue(double mouseY, int y) {
        // Hue 1.0 at the bottom edge gives the same colour as hue 0 in HSBtoRGB.
        hue = Math.max(0f, Math.min(1f, (float) (mouseY - y) / PICKER_SIZE));
        applyColor();
    }

    private void updateAlpha(double mouseY, int y) {
        // The top edge gives 255 and the bottom gives 0. At y + 50 the fraction is 0.5, 0.5 * 255
        // = 127.5 truncates to 127, and alpha becomes 128.
        int alpha = 255 - (int) (Math.max(0f, Math.min(1f, (float) (mouseY - y) / PICKER_SIZE)) * 255);
        // Writes the value directly rather than through applyColor, since applyColor would reuse
        // the setting's current alpha.
        int rgb = Color.HSBtoRGB(hue, saturation, brightness) & 0x00FFFFFF;
        setting.setValue((alpha << 24) | rgb);
    }

    private void applyColor() {
        int rgb = Color.HSBtoRGB(hue, saturation, brightness);
        // Without alpha support, the stored colour is forced fully opaque.
        int alpha = setting.hasAlpha() ? setting.getAlpha() : 255;
        setting.setValue((alpha << 24) | (rgb & 0x00FFFFFF));
    }

    private void updateHSBFromColor() {
        float[] hsb = Color.RGBtoHSB(setting.getRed(), setting.getGreen(), setting.getBlue(), null);
        hue = hsb[0];
        saturation = hsb[1];
        brightness = hsb[2];
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public ColorSetting getSetting() {
        return setting;
    }
}
