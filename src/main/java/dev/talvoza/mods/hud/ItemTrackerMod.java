/*
 * Marks this mod as a HUD element with a fixed 60 by 30 box and registers one Show Background
 * toggle, off by default. The box size stays constant whatever the setting holds.
 */
package dev.talvoza.mods.hud;

import dev.talvoza.config.BooleanSetting;
import dev.talvoza.core.AbstractMod;
import dev.talvoza.core.ModCategory;

import net.minecraft.class_332;

public class ItemTrackerMod extends AbstractMod {
    private BooleanSetting showBackground;

    public ItemTrackerMod() {
        super("Item Tracker", "Shows counts of selected items", ModCategory.HUD, false);
    }

    @Override
    public void init() {
        showBackground = addSetting(new BooleanSetting("bg", "Show Background", "", false));
    }

    @Override
    public boolean isHudMod() {
        return true;
    }

    @Override
    public int getHudWidth() {
        return 60;
    }

    @Override
    public int getHudHeight() {
        return 30;
    }

    @Override
    public void onRender(class_332 ctx, float td) {
    }
}
