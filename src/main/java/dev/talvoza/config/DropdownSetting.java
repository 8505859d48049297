/*
 * Setting that holds one string from a fixed option list; setValue and deserialize both accept
 * only an exact match.
 */
package dev.talvoza.config;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.util.List;

/**
 * Setting whose value is always one of a fixed list of options.
 */
public class DropdownSetting implements Setting<String> {
    
    private final String name;
    private final String displayName;
    private final String description;
    private final String defaultValue;
    private final List<String> options;
    private String value;
    
    public DropdownSetting(String name, String displayName, String description, String defaultValue, String... options) {
        this.name = name;
        this.displayName = displayName;
        this.description = description;
        this.defaultValue = defaultValue;
        // List.of copies the options into an unmodifiable list, so callers of getOptions cannot
        // change the choices.
        this.options = List.of(options);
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
    public String getValue() {
        return value;
    }
    
    @Override
    public String getDefaultValue() {
        return defaultValue;
    }
    
    @Override
    public SettingType getType() {
        return SettingType.DROPDOWN;
    }
    
    /**
     * Returns the same list on every call, in the order given to the constructor.
     */
    public List<String> getOptions() {
        return options;
    }
    
    @Override
    public void setValue(String value) {
        // A value that is not one of the options is dropped silently, so the previous value stays.
        if (options.contains(value)) {
            this.value = value;
        }
    }
    
    @Override
    public JsonElement serialize() {
        return new JsonPrimitive(value);
    }
    
    @Override
    public void deserialize(JsonElement element) {
        if (element != null && element.isJsonPrimitive()) {
            // Any primitive is read as text, so a saved number 2 is accepted only if "2" is one of
            // the options.
            setValue(element.getAsString());
        }
    }
}
