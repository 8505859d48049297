/*
 * Key setting that pairs a saved GLFW key code with two pieces of runtime state: a listening flag
 * for key capture and a count of presses. KeybindManager calls press on an enabled mod's
 * KeybindSettings when their key goes down with no screen open. The mod later drains the count
 * through wasPressed. Only the key code is saved.
 */
package dev.talvoza.config;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import org.lwjgl.glfw.GLFW;

/**
 * Key setting holding a GLFW key code, or -1 when unbound.
 */
public class KeybindSetting implements Setting<Integer> {
    
    /**
     * Sentinel for no key; isUnbound tests for it and getKeyName shows it as "None".
     */
    private static final int UNBOUND = -1;
    
    private final String name;
    private final String displayName;
    private final String description;
    private final int defaultValue;
    private int value;
    /** UI capture state of KeybindButton; never saved. */
    private boolean listening;
    /** Presses recorded by KeybindManager and not yet taken by wasPressed. */
    private int pendingPresses;
    
    public KeybindSetting(String name, String displayName, String description, int defaultValue) {
        this.name = name;
        this.displayName = displayName;
        this.description = description;
        this.defaultValue = defaultValue;
        this.value = defaultValue;
    }
    
    @Override
    public String getName() {
        return name;
    }
    
    @Override
    public String getDisplayName() {
        return displayName;
    }
    
    @Override
    public String getDescription() {
        return description;
    }
    
    @Override
    public Integer getValue() {
        return value;
    }
    
    @Override
    public Integer getDefaultValue() {
        return defaultValue;
    }
    
    @Override
    public SettingType getType() {
        return SettingType.KEYBIND;
    }
    
    @Override
    public void setValue(Integer value) {
        if (value != null) {
            this.value = value;
        }
    }
    
    public boolean isListening() {
        return listening;
    }
    
    public void setListening(boolean listening) {
        this.listening = listening;
    }
    
    /**
     * Sets the sentinel, after which KeybindManager no longer matches this setting to any key.
     */
    public void unbind() {
        value = UNBOUND;
    }
    
    public boolean isUnbound() {
        return value == UNBOUND;
    }
    
    /** Called by KeybindManager once for every press of the bound key. */
    public void press() {
        // Presses add up while nobody calls wasPressed, so none are lost between checks.
        pendingPresses++;
    }
    
    /**
     * Takes one recorded press, so each press is seen exactly once.
     */
    public boolean wasPressed() {
        // With two recorded presses, the first two calls return true and the third returns false.
        if (pendingPresses == 0) {
            return false;
        }
        pendingPresses--;
        return true;
    }
    
    public String getKeyName() {
        if (isUnbound()) {
            return "None";
        }
        // GLFW codes for letters and digits are their ASCII codes.
        if ((value >= 'A' && value <= 'Z') || (value >= '0' && value <= '9')) {
            return String.valueOf((char) value);
        }
        if (value >= GLFW.GLFW_KEY_F1 && value <= GLFW.GLFW_KEY_F25) {
            // F-key codes are consecutive, so the offset from F1 gives the number; for example,
            // F12 yields "F12".
            return "F" + (value - GLFW.GLFW_KEY_F1 + 1);
        }
        return switch (value) {
            case GLFW.GLFW_KEY_SPACE -> "Space";
            case GLFW.GLFW_KEY_ESCAPE -> "Escape";
            case GLFW.GLFW_KEY_ENTER -> "Enter";
            case GLFW.GLFW_KEY_TAB -> "Tab";
            case GLFW.GLFW_KEY_BACKSPACE -> "Backspace";
            case GLFW.GLFW_KEY_LEFT_SHIFT -> "Left Shift";
            case GLFW.GLFW_KEY_LEFT_CONTROL -> "Left Ctrl";
            case GLFW.GLFW_KEY_LEFT_ALT -> "Left Alt";
            case GLFW.GLFW_KEY_RIGHT_SHIFT -> "Right Shift";
            case GLFW.GLFW_KEY_RIGHT_CONTROL -> "Right Ctrl";
            case GLFW.GLFW_KEY_RIGHT_ALT -> "Right Alt";
            // Codes that have no name here fall back to "Key " followed by the number.
            default -> "Key " + value;
        };
    }
    
    @Override
    public JsonElement serialize() {
        // Written as a bare number, -1 included, which deserialize reads back, so an unbound key
        // stays unbound.
        return new JsonPrimitive(value);
    }
    
    @Override
    public void deserialize(JsonElement element) {
        // Values that are not numbers are ignored, and any number is accepted without a range
        // check.
        if (element != null && element.isJsonPrimitive() && element.getAsJsonPrimitive().isNumber()) {
            setValue(element.getAsInt());
        }
    }
}
