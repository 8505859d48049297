/*
 * Shows a KeybindSetting's label and an 80 by 22 button aligned to the right edge of the row, and
 * captures the next key while the setting is listening. mouseClicked flips listening on a button
 * hit, and keyPressed then stores the key and ends listening. render switches between the flashing
 * capture look and the key name based on the setting's listening flag.
 */
package dev.talvoza.ui.widgets;

import dev.talvoza.config.KeybindSetting;
import dev.talvoza.ui.theme.MoonTheme;

import net.minecraft.class_310;
import net.minecraft.class_332;

import org.lwjgl.glfw.GLFW;

/**
 * Keybind setting button with key capture functionality.
 */
public class KeybindButton {

    private final KeybindSetting setting;
    /**
     * Counts render calls while listening and is reset to 0 otherwise, so each capture starts on
     * the same border colour.
     */
    private int flashTimer = 0;

    public KeybindButton(KeybindSetting setting) {
        this.setting = setting;
    }

    public void render(class_332 ctx, int x, int y, int width) {
        class_310 mc = class_310.method_1551();

        // Label
        ctx.method_51433(mc.field_1772, setting.getDisplayName(), x, y + 6, -1, false);

        // Keybind button
        int btnWidth = 80;
        int btnHeight = 22;
        int btnX = x + width - btnWidth;
        int btnY = y + 2;

        if (setting.isListening()) {
            // Listening state - flash
            flashTimer++;
            // This is a 30-render cycle: timer values whose remainder modulo 30 is below 15 use
            // the first border colour, and the rest use the second.
            int borderColor = (flashTimer % 30 < 15) ? 0xFF49ADD7 : 0xFFE79238;
            MoonTheme.drawRoundedRect(ctx, btnX - 1, btnY - 1, btnWidth + 2, btnHeight + 2, 5, borderColor);
            MoonTheme.drawRoundedRect(ctx, btnX, btnY, btnWidth, btnHeight, 4, 0xFF2A2C30);

            String text = "> ... <";
            int textWidth = mc.field_1772.method_1727(text);
            ctx.method_51433(mc.field_1772, text, btnX + (btnWidth - textWidth) / 2, btnY + 7, 0xFF49ADD7, false);
        } else {
            // Normal state
            flashTimer = 0;
            MoonTheme.drawRoundedRect(ctx, btnX, btnY, btnWidth, btnHeight, 4, 0xFF1A1B1E);

            String keyName = setting.getKeyName();
            int textWidth = mc.field_1772.method_1727(keyName);
            int textColor = setting.isUnbound() ? 0xFF666666 : -1;
            ctx.method_51433(mc.field_1772, keyName, btnX + (btnWidth - textWidth) / 2, btnY + 7, textColor, false);
        }
    }

    public boolean mouseClicked(double mouseX, double mouseY, int x, int y, int width) {
        int btnWidth = 80;
        int btnHeight = 22;
        int btnX = x + width - btnWidth;
        int btnY = y + 2;

        if (mouseX >= btnX && mouseX <= btnX + btnWidth && mouseY >= btnY && mouseY <= btnY + btnHeight) {
            // Clicking again while listening stops listening without changing the binding.
            setting.setListening(!setting.isListening());
            return true;
        }

        return false;
    }

    public boolean keyPressed(int keyCode) {
        if (!setting.isListening()) {
            return false;
        }

        // Escape clears the binding
        if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
            setting.unbind();
        } else {
            // Any key other than Escape is stored as its raw GLFW key code; listening ends either
            // way, and the key is reported as consumed.
            setting.setValue(keyCode);
        }

        setting.setListening(false);
        return true;
    }

    public KeybindSetting getSetting() {
        return setting;
    }
}
