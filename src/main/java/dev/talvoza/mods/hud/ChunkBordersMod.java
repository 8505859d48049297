/*
 * Provides border colour and line width settings plus an F9 toggle key. It is not a HUD mod and
 * draws nothing itself.
 */
package dev.talvoza.mods.hud;

import dev.talvoza.config.ColorSetting;
import dev.talvoza.config.KeybindSetting;
import dev.talvoza.config.SliderSetting;
import dev.talvoza.core.AbstractMod;
import dev.talvoza.core.ModCategory;

import net.minecraft.class_332;

import org.lwjgl.glfw.GLFW;

public class ChunkBordersMod extends AbstractMod {

    private ColorSetting borderColor;
    private SliderSetting lineWidth;
    private KeybindSetting keybind;

    public ChunkBordersMod() {
        super("Chunk Borders", "Shows chunk boundary lines", ModCategory.HUD, false);
    }

    @Override
    public void init() {
        borderColor = addSetting(new ColorSetting("border_color", "Border Color", "", 0x800000FF));
        lineWidth = addSetting(new SliderSetting("line_width", "Line Width", "", 1.0, 0.5, 3.0, 0.5));
        // The key is registered through setKeybind rather than addSetting, unlike the other
        // settings here.
        keybind = new KeybindSetting("keybind", "Toggle Key", "", GLFW.GLFW_KEY_F9);
        setKeybind(keybind);
    }

    @Override
    public boolean isHudMod() {
        return false;
    }

    public int getBorderColor() {
        // Returns the colour whether or not the mod is enabled.
        return borderColor.getValue();
    }

    @Override
    public void onRender(class_332 ctx, float td) {
    }
}
