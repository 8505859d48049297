/*
 * Draws a keyboard-style panel of movement keys, with an optional mouse-button row and spacebar
 * row. Each key is filled with the pressed or released color. The panel width is always three keys
 * plus two 2 px gaps. The panel height grows by one row for each optional row that is switched on.
 * getHudWidth and getHudHeight read the same keySize and toggle settings that onRender lays out
 * with, so the reported box follows the drawing.
 */
package dev.talvoza.mods.hud;

import dev.talvoza.config.BooleanSetting;
import dev.talvoza.config.ColorSetting;
import dev.talvoza.config.SliderSetting;
import dev.talvoza.core.AbstractMod;
import dev.talvoza.core.ModCategory;

import net.minecraft.class_332;

/**
 * Keystrokes Mod - Shows which keys are being pressed on screen.
 */
public class KeystrokesMod extends AbstractMod {

    private ColorSetting pressedColor;
    private ColorSetting releasedColor;
    private ColorSetting textColor;
    private SliderSetting backgroundOpacity;
    private BooleanSetting showMouse;
    private BooleanSetting showSpacebar;
    private SliderSetting keySize;

    public KeystrokesMod() {
        super("Keystrokes", "Shows your key presses on screen", ModCategory.HUD, false);
    }

    @Override
    public void init() {
        pressedColor = addSetting(new ColorSetting("pressed_color", "Pressed Color",
                "Key background when pressed", 0xFFFFFFFF));
        releasedColor = addSetting(new ColorSetting("released_color", "Released Color",
                "Key background when released", 0xFF333333));
        textColor = addSetting(new ColorSetting("text_color", "Text Color",
                "Key label color", 0xFFFFFFFF));
        backgroundOpacity = addSetting(new SliderSetting("bg_opacity", "Background Opacity",
                "", 0.7, 0.0, 1.0, 0.05));
        showMouse = addSetting(new BooleanSetting("show_mouse", "Show Mouse Buttons",
                "Show LMB/RMB keys", true));
        showSpacebar = addSetting(new BooleanSetting("show_spacebar", "Show Spacebar",
                "Show jump key", true));
        keySize = addSetting(new SliderSetting("key_size", "Key Size",
                "Size of each key", 22.0, 16.0, 32.0, 1.0, "px"));
    }

    @Override
    public boolean isHudMod() {
        return true;
    }

    @Override
    public int getHudWidth() {
        int sz = keySize.getIntValue();
        // Three keys plus two 2 px gaps: with the default size of 22 this gives 66 + 4 = 70.
        return sz * 3 + 4;
    }

    @Override
    public int getHudHeight() {
        int sz = keySize.getIntValue();
        int rows = 2; // W row + A S D row
        if (showMouse.getValue()) rows++;
        if (showSpacebar.getValue()) rows++;
        // Each row takes the key size plus a 2 px gap. With both optional rows on and size 22 this
        // gives 4 * 24 = 96. The spacebar row is drawn only sz / 2 tall, but it is still counted
        // as a full row here.
        return rows * (sz + 2);
    }

    @Override
    public void onRender(class_332 context, float tickDelta) {
        // Every key reads its state through mc.field_1690, so nothing is drawn until both it and
        // mc.field_1724 exist.
        if (mc.field_1724 == null || mc.field_1690 == null) return;

        int sz = keySize.getIntValue();
        int gap = 2;
        int y = 0;

        // W key row (centered)
        drawKey(context, sz + gap, y, sz, "W", mc.field_1690.field_1894.method_1434());
        y += sz + gap;

        // A S D row
        drawKey(context, 0, y, sz, "A", mc.field_1690.field_1913.method_1434());
        drawKey(context, sz + gap, y, sz, "S", mc.field_1690.field_1881.method_1434());
        drawKey(context, (sz + gap) * 2, y, sz, "D", mc.field_1690.field_1849.method_1434());
        y += sz + gap;

        // Mouse row
        if (showMouse.getValue()) {
            // This works out to (3 * sz + gap) / 2, so two halves plus one gap span the full row.
            // For size 22 that is 34 + 2 + 34 = 70, matching getHudWidth.
            int halfW = (sz * 3 + gap * 2 - gap) / 2;
            drawKey(context, 0, y, halfW, sz, "LMB", mc.field_1690.field_1886.method_1434());
            drawKey(context, halfW + gap, y, halfW, sz, "RMB", mc.field_1690.field_1904.method_1434());
            y += sz + gap;
        }

        // Spacebar row
        if (showSpacebar.getValue()) {
            // Matches getHudWidth exactly. The spacebar bar height of sz / 2 is 11 px at the
            // default size.
            int fullW = sz * 3 + gap * 2;
            drawKey(context, 0, y, fullW, sz / 2, "---", mc.field_1690.field_1903.method_1434());
        }
    }

    private void drawKey(class_332 ctx, int x, int y, int size, String label, boolean pressed) {
        // Square keys use the rectangular overload with width and height both set to size.
        drawKey(ctx, x, y, size, size, label, pressed);
    }

    private void drawKey(class_332 ctx, int x, int y, int w, int h, String label, boolean pressed) {
        int bgColor = pressed ? pressedColor.getValue() : releasedColor.getValue();
        // The opacity slider replaces the top byte of the chosen color, so any alpha set in the
        // pressed or released color is discarded. For example, 0.7 * 255 = 178.5 truncates to 178.
        int alpha = (int)(backgroundOpacity.getValue() * 255);
        bgColor = (alpha << 24) | (bgColor & 0x00FFFFFF);
        ctx.method_25294(x, y, x + w, y + h, bgColor);

        // Draw label
        int labelColor = pressed ? 0xFF000000 : textColor.getValue();
        int labelWidth = mc.field_1772.method_1727(label);
        // Centers the label using its measured width, and vertically treats the label as 8 px
        // tall. With a 22 px key the label sits 7 px down from the key's top.
        int labelX = x + (w - labelWidth) / 2;
        int labelY = y + (h - 8) / 2;
        ctx.method_51433(mc.field_1772, label, labelX, labelY, labelColor, false);
    }
}
