/*
 * Declares a mod with one setting, a Background FPS slider registered in init that defaults to 30
 * and moves between 5 and 60 in steps of 5.
 */
package dev.talvoza.mods.performance;

import dev.talvoza.config.SliderSetting;
import dev.talvoza.core.AbstractMod;
import dev.talvoza.core.ModCategory;

public class LimitUnfocusedFpsMod extends AbstractMod {

    private SliderSetting targetFps;

    public LimitUnfocusedFpsMod() {
        super("Limit Unfocused FPS", "Reduce FPS in background", ModCategory.PERFORMANCE, false);
    }

    @Override
    public void init() {
        targetFps = addSetting(new SliderSetting("fps", "Background FPS", "", 30.0, 5.0, 60.0, 5.0));
    }
}
