/*
 * Zooms only while a key is held. Each tick polls the key and acts on the press and release edges.
 * A press resets the level to the slider default and can turn on the cinematic option
 * (mc.field_1690.field_1914). Release sets that option back to what it was before the press.
 * Scrolling while zoomed can change the level.
 */
package dev.talvoza.mods.utility;

import dev.talvoza.config.BooleanSetting;
import dev.talvoza.config.KeybindSetting;
import dev.talvoza.config.SliderSetting;
import dev.talvoza.core.AbstractMod;
import dev.talvoza.core.ModCategory;

import org.lwjgl.glfw.GLFW;

public class ZoomMod extends AbstractMod {

    private SliderSetting defaultZoom;
    private BooleanSetting scrollZoom;
    private BooleanSetting smoothZoom;

    // State
    private boolean zoomActive = false;
    /**
     * Set from the slider in init, reset on each press, and changed by onScroll.
     */
    private float currentZoomLevel;
    /** The cinematic camera option as it was before smooth zoom turned it on; null when untouched. */
    private Boolean cinematicBefore;

    public ZoomMod() {
        super("Zoom", "Zoom in using a keybind", ModCategory.UTILITY, true);
    }

    @Override
    public void init() {
        defaultZoom = addSetting(new SliderSetting("default_zoom", "Default Zoom", "", 4.0, 1.5, 10.0, 0.5, "x"));
        scrollZoom = addSetting(new BooleanSetting("scroll_zoom", "Scroll to Zoom", "Use scroll wheel to adjust zoom level while zoomed", false));
        smoothZoom = addSetting(new BooleanSetting("smooth_zoom", "Smooth Zoom", "Cinematic camera while zooming", true));

        KeybindSetting kb = new KeybindSetting("zoom_key", "Zoom Key", "", GLFW.GLFW_KEY_C);
        setKeybind(kb);
        setKeybindAction(KeybindAction.HOLD);

        // init must run before onTick or onScroll, since they read the settings it creates.
        currentZoomLevel = defaultZoom.getFloatValue();
    }

    @Override
    public void onTick() {
        // Zoom is active only while the key is held down
        if (getKeybind() != null) {
            // Reads the raw key state from GLFW each tick instead of waiting for events, using the
            // keybind's value as the key code.
            boolean pressed = GLFW.glfwGetKey(mc.method_22683().method_4490(), getKeybind().getValue()) == GLFW.GLFW_PRESS;

            // Acts once per hold: later ticks with the key still down skip both branches.
            if (pressed && !zoomActive) {
                zoomActive = true;
                currentZoomLevel = defaultZoom.getFloatValue();
                if (smoothZoom.getValue()) {
                    // The old value is stored first so release can put it back.
                    cinematicBefore = mc.field_1690.field_1914;
                    mc.field_1690.field_1914 = true;
                }
            } else if (!pressed && zoomActive) {
                zoomActive = false;
                // The release edge puts back the option the press edge changed, if it did.
                if (cinematicBefore != null) {
                    mc.field_1690.field_1914 = cinematicBefore;
                    cinematicBefore = null;
                }
            }
        }
    }

    public boolean isZoomActive() {
        // Stays false while the mod is disabled, even if the key is held.
        return isEnabled() && zoomActive;
    }

    public float getZoomLevel() {
        return currentZoomLevel;
    }

    public void onScroll(double amount) {
        if (isZoomActive() && scrollZoom.getValue()) {
            // Each scroll unit moves the level by 0.5, so 4.0 plus one unit gives 4.5; the result
            // is then held between 1.1 and 20.
            currentZoomLevel += amount * 0.5;
            currentZoomLevel = Math.max(1.1f, Math.min(20.0f, currentZoomLevel));
        }
    }
}
