package dev.talvoza.core;

import dev.talvoza.config.ConfigManager;
import dev.talvoza.config.KeybindSetting;
import dev.talvoza.config.Setting;
import dev.talvoza.ui.ModMenuScreen;

import net.minecraft.class_310;

import org.lwjgl.glfw.GLFW;

/**
 * Turns key presses into the menu, the mods' own toggle keys and the presses KeybindSettings
 * report through wasPressed.
 */
public class KeybindManager {

    private static final int MENU_KEY = GLFW.GLFW_KEY_RIGHT_SHIFT;

    private static KeybindManager instance;

    private KeybindManager() {}

    public static KeybindManager getInstance() {
        if (instance == null) {
            instance = new KeybindManager();
        }
        return instance;
    }

    /**
     * Called for every key action. Only a press counts, and nothing fires while a screen is
     * open, so typing and key capture never trigger a bind. HOLD keys are polled by their mods.
     */
    public void onKeyPress(int key, int action) {
        class_310 mc = class_310.method_1551();
        if (action != GLFW.GLFW_PRESS || mc.field_1755 != null) {
            return;
        }
        if (key == MENU_KEY) {
            mc.method_1507(new ModMenuScreen());
            return;
        }
        for (AbstractMod mod : ModManager.getInstance().getAllMods()) {
            if (mod.isEnabled()) {
                for (Setting<?> setting : mod.getSettings()) {
                    if (setting instanceof KeybindSetting kb && !kb.isUnbound() && kb.getValue() == key) {
                        kb.press();
                    }
                }
            }
            KeybindSetting own = mod.getKeybind();
            if (own != null && !own.isUnbound() && own.getValue() == key
                    && mod.getKeybindAction() == AbstractMod.KeybindAction.TOGGLE) {
                mod.onKeybindPressed();
                ConfigManager.getInstance().saveSettings();
            }
        }
    }
}
