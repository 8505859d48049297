/*
 * Declares a mod that registers two FOV multiplier sliders in init, one for sprinting and one for
 * flying, with no methods reading them.
 */
package dev.talvoza.mods.performance;

import dev.talvoza.config.SliderSetting;
import dev.talvoza.core.AbstractMod;
import dev.talvoza.core.ModCategory;

public class FovChangerMod extends AbstractMod {

    private SliderSetting sprintFov;
    private SliderSetting flyFov;

    public FovChangerMod() {
        super("FOV Changer", "Dynamic FOV modifiers", ModCategory.PERFORMANCE, false);
    }

    @Override
    public void init() {
        sprintFov = addSetting(new SliderSetting("sprint", "Sprint Modifier", "", 1.15, 1.0, 1.5, 0.01, "x"));
        // The fly multiplier defaults to 1.25 and may reach 2.0, a wider range than the sprint
        // multiplier's 1.5.
        flyFov = addSetting(new SliderSetting("fly", "Fly Modifier", "", 1.25, 1.0, 2.0, 0.05, "x"));
    }
}
