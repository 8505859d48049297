/*
 * Stores boss bar settings, namely a hide flag, a scale and a bar colour, for other code to query.
 * It is not a HUD mod, and its render method draws nothing.
 */
package dev.talvoza.mods.hud;

import dev.talvoza.config.BooleanSetting;
import dev.talvoza.config.ColorSetting;
import dev.talvoza.config.SliderSetting;
import dev.talvoza.core.AbstractMod;
import dev.talvoza.core.ModCategory;

import net.minecraft.class_332;

public class BossBarMod extends AbstractMod {

    private BooleanSetting hideVanilla;
    private SliderSetting scale;
    private ColorSetting barColor;

    public BossBarMod() {
        super("Boss Bar", "Customize boss bar display", ModCategory.HUD, false);
    }

    @Override
    public void init() {
        hideVanilla = addSetting(new BooleanSetting("hide_vanilla", "Hide Vanilla", "Replace vanilla boss bar", false));
        scale = addSetting(new SliderSetting("scale", "Scale", "", 1.0, 0.5, 2.0, 0.1, "x"));
        barColor = addSetting(new ColorSetting("bar_color", "Bar Color", "", 0xFF49ADD7));
    }

    @Override
    public boolean isHudMod() {
        return false;
    }

    /**
     * True only when the mod is enabled and the hide setting is on.
     */
    public boolean shouldHideVanilla() {
        return isEnabled() && hideVanilla.getValue();
    }

    /**
     * Scale ranges from 0.5 to 2 in steps of 0.1 and ignores the enabled state.
     */
    public float getBarScale() {
        return scale.getFloatValue();
    }

    @Override
    public void onRender(class_332 ctx, float td) {
    }
}
