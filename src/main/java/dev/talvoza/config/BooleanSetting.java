/*
 * On/off setting that starts at its default and changes through setValue, toggle or deserialize,
 * each of which keeps the value a non-null Boolean.
 */
package dev.talvoza.config;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

/**
 * On/off setting.
 */
public class BooleanSetting implements Setting<Boolean> {
    
    /**
     * Key under which ConfigManager stores serialize's output in the mod's settings object.
     */
    private final String name;
    private final String displayName;
    private final String description;
    /**
     * Kept apart from value so getDefaultValue still reports it after the value changes.
     */
    private final boolean defaultValue;
    private boolean value;
    
    public BooleanSetting(String name, String displayName, String description, boolean defaultValue) {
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
    public Boolean getValue() {
        return value;
    }
    
    @Override
    public Boolean getDefaultValue() {
        return defaultValue;
    }
    
    @Override
    public SettingType getType() {
        return SettingType.BOOLEAN;
    }
    
    @Override
    public void setValue(Boolean value) {
        // A null value is dropped silently, so the previous value stays.
        if (value != null) {
            this.value = value;
        }
    }
    
    /**
     * Writes the field directly; the primitive can never be null, so no check is needed.
     */
    public void toggle() {
        value = !value;
    }
    
    @Override
    public JsonElement serialize() {
        // Saved as a JSON true or false, the only form deserialize accepts, so the value
        // round-trips.
        return new JsonPrimitive(value);
    }
    
    @Override
    public void deserialize(JsonElement element) {
        // Only a JSON boolean is read; anything else leaves the current value.
        if (element != null && element.isJsonPrimitive() && element.getAsJsonPrimitive().isBoolean()) {
            setValue(element.getAsBoolean());
        }
    }
}
