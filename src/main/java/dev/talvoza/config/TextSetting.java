/*
 * Holds one string setting with a placeholder and a maximum length, and saves it to JSON as a
 * string primitive. Both setValue and deserialize drop null or over-length input and keep the old
 * value.
 */
package dev.talvoza.config;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

public class TextSetting implements Setting<String> {
    
    private final String name;
    private final String displayName;
    private final String description;
    private final String defaultValue;
    private final String placeholder;
    private final int maxLength;
    private String value;
    
    public TextSetting(String name, String displayName, String description, String defaultValue) {
        // This short form uses an empty placeholder and a 256-character limit.
        this(name, displayName, description, defaultValue, "", 256);
    }
    
    public TextSetting(String name, String displayName, String description, String defaultValue, String placeholder, int maxLength) {
        this.name = name;
        this.displayName = displayName;
        this.description = description;
        this.defaultValue = defaultValue;
        this.placeholder = placeholder;
        this.maxLength = maxLength;
        // The default is not checked against maxLength, so it can be longer than the limit or
        // null.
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
        return SettingType.TEXT;
    }
    
    public String getPlaceholder() {
        return placeholder;
    }
    
    public int getMaxLength() {
        return maxLength;
    }
    
    @Override
    public void setValue(String value) {
        // Input that fails the check is ignored without error. With maxLength 5, "abcdef" leaves
        // the previous value, while the empty string is accepted.
        if (value != null && value.length() <= maxLength) {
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
            // getAsString also turns number and boolean primitives into text, so a saved 42 loads
            // as "42". Loaded text must still pass the length check.
            setValue(element.getAsString());
        }
    }
}
