package dev.talvoza.ui.theme;

import net.minecraft.class_310;
import net.minecraft.class_332;

/**
 * Drawing helpers shared by the screens and widgets. Colours are full ARGB and passed on as given.
 */
public final class MoonTheme {

    private static final int SEPARATOR_COLOR = 0x33FFFFFF;
    private static final int OVERLAY_COLOR = 0x88000000;

    private MoonTheme() {}

    /**
     * Fills a width x height rectangle whose corners are rounded off row by row.
     */
    public static void drawRoundedRect(class_332 ctx, int x, int y, int width, int height, int radius, int argb) {
        int r = Math.max(0, Math.min(radius, Math.min(width, height) / 2));
        for (int row = 0; row < r; row++) {
            // Inset of this corner row from the side: the part of the circle of radius r it misses.
            double dy = r - row - 0.5;
            int inset = (int) Math.round(r - Math.sqrt(r * r - dy * dy));
            ctx.method_25294(x + inset, y + row, x + width - inset, y + row + 1, argb);
            ctx.method_25294(x + inset, y + height - row - 1, x + width - inset, y + height - row, argb);
        }
        ctx.method_25294(x, y + r, x + width, y + height - r, argb);
    }

    public static void drawCenteredText(class_332 ctx, String text, int centerX, int y, int argb) {
        int width = class_310.method_1551().field_1772.method_1727(text);
        ctx.method_51433(class_310.method_1551().field_1772, text, centerX - width / 2, y, argb, true);
    }

    public static void drawTextWithShadow(class_332 ctx, String text, int x, int y, int argb) {
        ctx.method_51433(class_310.method_1551().field_1772, text, x, y, argb, true);
    }

    /** A 1 px horizontal line. */
    public static void drawSeparator(class_332 ctx, int x, int y, int width) {
        ctx.method_25294(x, y, x + width, y + 1, SEPARATOR_COLOR);
    }

    /** Dims the whole screen behind a panel. */
    public static void drawOverlay(class_332 ctx, int width, int height) {
        ctx.method_25294(0, 0, width, height, OVERLAY_COLOR);
    }

    /**
     * Mixes each ARGB channel, alpha included; t 0 gives exactly from and t 1 gives to.
     */
    public static int lerpColor(int from, int to, float t) {
        int result = 0;
        for (int shift = 0; shift < 32; shift += 8) {
            int a = (from >>> shift) & 0xFF;
            int b = (to >>> shift) & 0xFF;
            result |= Math.max(0, Math.min(255, Math.round(a + (b - a) * t))) << shift;
        }
        return result;
    }
}
