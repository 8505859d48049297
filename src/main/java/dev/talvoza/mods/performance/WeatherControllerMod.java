/*
 * Offers five weather toggles as queries that hold only while the mod is enabled, and on each tick
 * writes 0 to two values on mc.field_1687 when the rain or thunder toggles are on. The snow, fog
 * and sound toggles act only through their queries. Because onTick repeats the writes every tick,
 * a value set elsewhere in between lasts at most until the next tick.
 */
package dev.talvoza.mods.performance;

import dev.talvoza.config.BooleanSetting;
import dev.talvoza.core.AbstractMod;
import dev.talvoza.core.ModCategory;

import net.minecraft.class_332;

/**
 * Weather Controller — disables weather effects for FPS boost.
 * Hides rain, snow, thunder and weather fog.
 */
public class WeatherControllerMod extends AbstractMod {

    private BooleanSetting hideRain;
    private BooleanSetting hideSnow;
    private BooleanSetting disableThunder;
    private BooleanSetting clearWeatherFog;
    private BooleanSetting disableWeatherSounds;

    public WeatherControllerMod() {
        super("Weather Controller", "Disable weather effects for FPS boost",
            ModCategory.PERFORMANCE, true);
    }

    @Override
    public void init() {
        // All toggles start on except weather sounds.
        hideRain = addSetting(new BooleanSetting("hide_rain", "Hide Rain",
            "Completely disable rain particle rendering", true));
        hideSnow = addSetting(new BooleanSetting("hide_snow", "Hide Snow",
            "Completely disable snow particle rendering", true));
        disableThunder = addSetting(new BooleanSetting("disable_thunder", "Disable Thunder",
            "Prevent lightning bolts from rendering", true));
        clearWeatherFog = addSetting(new BooleanSetting("clear_fog", "Clear Weather Fog",
            "Remove the fog overlay during rain/snow", true));
        disableWeatherSounds = addSetting(new BooleanSetting("disable_sounds", "Disable Weather Sounds",
            "Mute rain and thunder sound effects", false));
    }

    /** Returns whether rain should be hidden. */
    public boolean shouldHideRain() {
        // False whenever the mod is off, regardless of the setting; the other four queries follow
        // the same rule.
        return isEnabled() && hideRain.getValue();
    }

    /** Returns whether snow should be hidden. */
    public boolean shouldHideSnow() {
        return isEnabled() && hideSnow.getValue();
    }

    /** Returns whether thunder should be disabled. */
    public boolean shouldDisableThunder() {
        return isEnabled() && disableThunder.getValue();
    }

    /** Returns whether weather fog should be cleared. */
    public boolean shouldClearWeatherFog() {
        return isEnabled() && clearWeatherFog.getValue();
    }

    /** Returns whether weather sounds should be disabled. */
    public boolean shouldDisableWeatherSounds() {
        return isEnabled() && disableWeatherSounds.getValue();
    }

    @Override
    public void onTick() {
        // Nothing is written when the mod is off or mc.field_1687 is null.
        if (!isEnabled() || mc.field_1687 == null) return;
        // Any Throwable from either call is swallowed, so a failure silently skips the rest of
        // that tick's writes and the next tick tries again.
        try {
            // Suppress rain and thunder gradients
            if (shouldHideRain()) {
                mc.field_1687.method_8519(0.0F);
            }
            if (shouldDisableThunder()) {
                mc.field_1687.method_8496(0.0F);
            }
        } catch (Throwable ignored) {}
    }

    @Override
    public boolean isHudMod() { return false; }

    @Override
    public void onRender(class_332 ctx, float td) {}
}
