/*
 * Holds scoreboard options for other code to query. It draws nothing itself, because isHudMod is
 * false and onRender is empty.
 */
package dev.talvoza.mods.hud;

import dev.talvoza.config.BooleanSetting;
import dev.talvoza.config.ColorSetting;
import dev.talvoza.config.SliderSetting;
import dev.talvoza.core.AbstractMod;
import dev.talvoza.core.ModCategory;

import net.minecraft.class_332;

/**
 * Customize the scoreboard HUD.
 */
public class ScoreboardMod extends AbstractMod {

    private BooleanSetting hideNumbers;
    private ColorSetting titleColor;
    private SliderSetting backgroundOpacity;

    public ScoreboardMod() {
        super("Scoreboard", "Customize the scoreboard display", ModCategory.HUD, false);
    }

    @Override
    public void init() {
        hideNumbers = addSetting(new BooleanSetting("hide_numbers", "Hide Numbers", "Hide red score numbers", true));
        titleColor = addSetting(new ColorSetting("title_color", "Title Color", "", 0xFFFFFFFF));
        backgroundOpacity = addSetting(new SliderSetting("bg_opacity", "Background Opacity", "", 0.4, 0, 1, 0.05));
    }

    @Override
    public boolean isHudMod() {
        return false;
    }

    /**
     * This is gated on isEnabled, so a disabled mod never hides numbers, whatever the setting
     * says.
     */
    public boolean shouldHideNumbers() {
        return isEnabled() && hideNumbers.getValue();
    }

    /**
     * This is not gated on isEnabled, so callers must check the mod's state themselves.
     */
    public float getBgOpacity() {
        return backgroundOpacity.getFloatValue();
    }

    @Override
    public void onRender(class_332 context, float tickDelta) {}
}
