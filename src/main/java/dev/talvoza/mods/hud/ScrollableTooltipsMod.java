/*
 * Registers two tooltip sliders: a max height of 100–500 px in steps of 10 (default 200), and a
 * scroll speed of 5–30 in steps of 1 (default 10). It draws nothing, since isHudMod is false and
 * onRender is empty.
 */
package dev.talvoza.mods.hud;

import dev.talvoza.config.SliderSetting;
import dev.talvoza.core.AbstractMod;
import dev.talvoza.core.ModCategory;

import net.minecraft.class_332;

/**
 * Allows scrolling through long item tooltips.
 */
public class ScrollableTooltipsMod extends AbstractMod {

    private SliderSetting maxHeight;
    private SliderSetting scrollSpeed;

    public ScrollableTooltipsMod() {
        super("Scrollable Tooltips", "Scroll through long tooltips", ModCategory.HUD, false);
    }

    @Override
    public void init() {
        maxHeight = addSetting(new SliderSetting("max_height", "Max Height", "", 200.0, 100.0, 500.0, 10.0, "px"));
        scrollSpeed = addSetting(new SliderSetting("speed", "Scroll Speed", "", 10.0, 5.0, 30.0, 1.0));
    }

    @Override
    public boolean isHudMod() {
        return false;
    }

    @Override
    public void onRender(class_332 context, float tickDelta) {}
}
