/*
 * Holds nametag options for code outside this class and draws nothing itself, since isHudMod
 * returns false and onRender is empty. The four boolean getters also check isEnabled, so each of
 * them reports false while the mod is off, whatever the setting holds. Every getter reads its
 * field without a null check, so init must run before any of them is called.
 */
package dev.talvoza.mods.hud;

import dev.talvoza.config.BooleanSetting;
import dev.talvoza.config.ColorSetting;
import dev.talvoza.config.SliderSetting;
import dev.talvoza.core.AbstractMod;
import dev.talvoza.core.ModCategory;

import net.minecraft.class_332;

public class NameTagsMod extends AbstractMod {
    private BooleanSetting showHealth;
    private BooleanSetting showDistance;
    private BooleanSetting hideOwnTag;
    private BooleanSetting showOwnTagThirdPerson;
    private ColorSetting nameColor;
    private SliderSetting scale;

    public NameTagsMod() {
        super("NameTags", "Enhanced nametag rendering", ModCategory.HUD, false);
    }

    @Override
    public void init() {
        showHealth = addSetting(new BooleanSetting("show_health", "Show Health", "", true));
        showDistance = addSetting(new BooleanSetting("show_distance", "Show Distance", "", false));
        hideOwnTag = addSetting(new BooleanSetting("hide_own", "Hide Own Nametag", "", false));
        showOwnTagThirdPerson = addSetting(new BooleanSetting("show_own_third_person", "Show Own in 3rd Person", "", true));
        nameColor = addSetting(new ColorSetting("name_color", "Name Color", "", -1));
        scale = addSetting(new SliderSetting("scale", "Scale", "", 1.0, 0.5, 3.0, 0.1, "x"));
    }

    @Override public boolean isHudMod() { return false; }

    /**
     * Combines the mod's on/off state with the setting, so switching the mod off hides the health
     * part without changing the stored value.
     */
    public boolean shouldShowHealth() { return isEnabled() && showHealth.getValue(); }
    public boolean shouldShowDistance() { return isEnabled() && showDistance.getValue(); }
    public boolean shouldHideOwn() { return isEnabled() && hideOwnTag.getValue(); }
    public boolean shouldShowOwnThirdPerson() { return isEnabled() && showOwnTagThirdPerson.getValue(); }
    /**
     * Unlike the boolean getters, this one ignores isEnabled and returns the slider value, 1.0 by
     * default, even while the mod is off.
     */
    public float getNameScale() { return scale.getFloatValue(); }

    @Override
    public void onRender(class_332 ctx, float td) {
    }
}
