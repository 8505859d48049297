/*
 * Holds a dynamic-lights mode that stays OFF until setMode changes it. The config-parsing method
 * only logs the path it is given and never changes the mode.
 */
package dev.talvoza.core;

import dev.talvoza.TalvoZa;

public class DynamicLightsParser {
    public enum LightLevel {
        OFF, FAST, FANCY
    }

    private LightLevel currentMode = LightLevel.OFF;

    public void parseOptifineConfig(String optifineOptionsPath) {
        TalvoZa.LOGGER.info("Parsing optifine dynamic lights config at: {}", optifineOptionsPath);
    }

    public LightLevel getMode() {
        return currentMode;
    }

    public void setMode(LightLevel mode) {
        this.currentMode = mode;
    }
}
