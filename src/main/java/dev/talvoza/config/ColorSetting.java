/*
 * Colour setting storing one 32-bit ARGB int. Accessors split it into its four 8-bit channels, and
 * a hex form is used for saving; loading accepts either that hex string or a bare JSON number.
 */
package dev.talvoza.config;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

/**
 * Colour setting holding a full ARGB value, alpha included.
 */
public class ColorSetting implements Setting<Integer> {
    
    private final String name;
    private final String displayName;
    private final String description;
    private final int defaultValue;
    /**
     * Held as a signed int, so any colour with alpha 0x80 or more is negative; for example, opaque
     * white 0xFFFFFFFF is -1.
     */
    private int value;
    
    public ColorSetting(String name, String displayName, String description, int defaultValue) {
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
        return SettingType.COLOR;
    }
    
    @Override
    public void setValue(Integer value) {
        if (value != null) {
            this.value = value;
        }
    }
    
    /**
     * Every colour keeps its alpha channel; several defaults are translucent.
     */
    public boolean hasAlpha() {
        return true;
    }
    
    public int getAlpha() {
        // The unsigned shift brings alpha down to the low byte without sign fill; for example,
        // 0x80FF0000 gives 128.
        return (value >>> 24) & 0xFF;
    }
    
    public int getRed() {
        return (value >> 16) & 0xFF;
    }
    
    public int getGreen() {
        return (value >> 8) & 0xFF;
    }
    
    public int getBlue() {
        return value & 0xFF;
    }
    
    /**
     * For example, opaque red gives "#FFFF0000".
     */
    public String getHex() {
        // Zero-padded to eight digits, so a transparent colour keeps its leading zeros: 0x0000FF00
        // gives "#0000FF00".
        return String.format("#%08X", value);
    }
    
    @Override
    public JsonElement serialize() {
        return new JsonPrimitive(getHex());
    }
    
    @Override
    public void deserialize(JsonElement element) {
        // Reads the "#AARRGGBB" form written by serialize, or a plain number. Anything else leaves
        // the current value.
        if (element == null || !element.isJsonPrimitive()) {
            return;
        }
        JsonPrimitive primitive = element.getAsJsonPrimitive();
        if (primitive.isNumber()) {
            setValue(primitive.getAsInt());
        } else if (primitive.isString() && primitive.getAsString().matches("#[0-9A-Fa-f]{8}")) {
            // Parsed as a long because eight hex digits can exceed the int range, and the cast
            // keeps the low 32 bits, so "#FFFF0000" becomes -65536.
            setValue((int) Long.parseLong(primitive.getAsString().substring(1), 16));
        }
    }
}
