/*
 * Registers the settings for a heart indicator drawn above entities and hands their values out
 * through getters, while its own onRender body is empty. init creates every setting with
 * addSetting. Each getter checks its field for null, which holds until init has run. In that case
 * it returns a fixed fallback: false for the three entity filters, 1.0 for scale, 64 for distance
 * and 0.5 for vertical offset.
 */
package dev.talvoza.mods.hud;

import dev.talvoza.config.BooleanSetting;
import dev.talvoza.config.ColorSetting;
import dev.talvoza.config.SliderSetting;
import dev.talvoza.core.AbstractMod;
import dev.talvoza.core.ModCategory;

import net.minecraft.class_332;

public class HealthIndicatorMod extends AbstractMod {
    private BooleanSetting showPlayers;
    private BooleanSetting showMobs;
    private BooleanSetting showAnimals;
    private SliderSetting verticalOffset;
    private SliderSetting scale;
    private SliderSetting maxDistance;
    private ColorSetting heartColor;

    public HealthIndicatorMod() {
        super("HealthIndicator", "Show hearts above entities' heads", ModCategory.HUD, false);
    }

    @Override
    public void init() {
        showPlayers = addSetting(new BooleanSetting("players", "Players", "Show on players", true));
        showMobs = addSetting(new BooleanSetting("mobs", "Mobs", "Show on mobs (hostile)", true));
        showAnimals = addSetting(new BooleanSetting("animals", "Animals", "Show on passive animals", true));
        // The first number passed to each slider equals the fallback its getter returns below:
        // 0.5, then 1.0, then 64.0. So a caller sees the same value whether init has run or not.
        verticalOffset = addSetting(new SliderSetting("v_offset", "Vertical Offset", "Blocks above head to render", 0.5, -1.0, 2.0, 0.1, "b"));
        scale = addSetting(new SliderSetting("scale", "Scale", "Scale of the heart indicator", 1.0, 0.5, 2.0, 0.1, "x"));
        maxDistance = addSetting(new SliderSetting("max_distance", "Max Distance", "Max render distance (m)", 64.0, 8.0, 200.0, 1.0, "m"));
        heartColor = addSetting(new ColorSetting("heart_color", "Heart Color", "Color of the hearts", 0xFFFF5555));
    }

    @Override
    public void onRender(class_332 ctx, float tickDelta) {
    }

    @Override
    public boolean isHudMod() {
        return true;
    }

    public boolean shouldShowPlayers() { return showPlayers != null && showPlayers.getValue(); }
    public boolean shouldShowMobs() { return showMobs != null && showMobs.getValue(); }
    public boolean shouldShowAnimals() { return showAnimals != null && showAnimals.getValue(); }
    public float getScaleValue() { return scale != null ? scale.getFloatValue() : 1.0f; }
    /**
     * The slider value is read as a float and widened to double. A setting of 64 comes back as
     * 64.0, and the null fallback is the same 64.0.
     */
    public double getMaxDistanceValue() { return maxDistance != null ? maxDistance.getFloatValue() : 64.0; }
    public float getVerticalOffsetValue() { return verticalOffset != null ? verticalOffset.getFloatValue() : 0.5f; }
}
