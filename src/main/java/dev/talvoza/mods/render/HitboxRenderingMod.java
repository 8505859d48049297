/*
 * Registers a hitbox color, a line width and a looked-at-only toggle as settings of a mod in the
 * HUD category. Getters return their current values. The fields are only assigned in init, so the
 * getters need init to have run first.
 */
package dev.talvoza.mods.render;

import dev.talvoza.config.BooleanSetting;
import dev.talvoza.config.ColorSetting;
import dev.talvoza.config.SliderSetting;
import dev.talvoza.core.AbstractMod;
import dev.talvoza.core.ModCategory;

public class HitboxRenderingMod extends AbstractMod {

    /**
     * Each of these three holds the object that addSetting returned, so the getters read the same
     * setting that was registered.
     */
    private ColorSetting entityColor;
    private SliderSetting lineWidth;
    private BooleanSetting showLookingAt;

    public HitboxRenderingMod() {
        super("Hitbox Rendering", "Customizable entity hitboxes", ModCategory.HUD, false);
    }

    @Override
    public void init() {
        this.entityColor = addSetting(new ColorSetting("hitbox_color", "Hitbox Color", "Color of the entity hitboxes", 0xFFFFFFFF));
        this.lineWidth = addSetting(new SliderSetting("line_width", "Line Width", "Thickness of hitbox lines", 2.0, 1.0, 5.0, 0.5, "px"));
        this.showLookingAt = addSetting(new BooleanSetting("only_looking_at", "Only Looked At", "Only show hitbox for entity you are looking at", false));
    }

    public int getColor() {
        return entityColor.getValue();
    }

    public float getLineWidth() {
        // Returns the slider's value as a float through getFloatValue.
        return lineWidth.getFloatValue();
    }

    public boolean onlyLookedAt() {
        return showLookingAt.getValue();
    }
}
