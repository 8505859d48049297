package dev.talvoza.config;

import com.google.gson.JsonElement;

/**
 * One configurable value of a mod. The name is the key the value is saved under.
 */
public interface Setting<T> {

    String getName();

    String getDisplayName();

    String getDescription();

    T getValue();

    T getDefaultValue();

    SettingType getType();

    void setValue(T value);

    JsonElement serialize();

    void deserialize(JsonElement element);
}
