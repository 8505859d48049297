package dev.talvoza.config;

/**
 * Picks the widget ModSettingsScreen draws for a setting.
 */
public enum SettingType {
    BOOLEAN,
    SLIDER,
    COLOR,
    DROPDOWN,
    TEXT,
    KEYBIND
}
