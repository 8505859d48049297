/*
 * Draws the player's hunger and, optionally, saturation as one coloured text line over a fixed
 * half-transparent box. Both values are read fresh on every render, and nothing is drawn while
 * mc.field_1724 is null.
 */
package dev.talvoza.mods.hud;

import dev.talvoza.config.BooleanSetting;
import dev.talvoza.config.ColorSetting;
import dev.talvoza.core.AbstractMod;
import dev.talvoza.core.ModCategory;

import net.minecraft.class_332;

/**
 * Shows saturation level alongside hunger.
 */
public class SaturationMod extends AbstractMod {

    private BooleanSetting showSaturation;
    private BooleanSetting showFoodPreview;
    private ColorSetting satColor;

    public SaturationMod() {
        super("Saturation", "Shows saturation level alongside hunger", ModCategory.HUD, false);
    }

    @Override
    public void init() {
        showSaturation = addSetting(new BooleanSetting("show_saturation", "Show Saturation", "Display saturation value", true));
        showFoodPreview = addSetting(new BooleanSetting("food_preview", "Food Preview", "Show saturation gained on food hover", true));
        satColor = addSetting(new ColorSetting("sat_color", "Saturation Color", "", 0xFFE79238));
    }

    @Override
    public boolean isHudMod() {
        return true;
    }

    @Override
    public int getHudWidth() {
        return 90;
    }

    @Override
    public int getHudHeight() {
        return 14;
    }

    @Override
    public void onRender(class_332 context, float tickDelta) {
        // This guard must come before the method_7344 calls, which both dereference mc.field_1724.
        if (mc.field_1724 == null) return;

        int hunger = mc.field_1724.method_7344().method_7586();
        float saturation = mc.field_1724.method_7344().method_7589();
        // With hunger 20 and saturation 5.0 this gives "Hunger: 20 | Sat: 5.0". With the toggle
        // off it gives just "Hunger: 20".
        String text = "Hunger: " + hunger + (showSaturation.getValue() ? " | Sat: " + String.format("%.1f", saturation) : "");
        // The box is always drawn with the constant 0x80000000, and its width is method_1727 of
        // the text plus 6, framing the text drawn at x=3.
        context.method_25294(0, 0, mc.field_1772.method_1727(text) + 6, 12, 0x80000000);
        context.method_51433(mc.field_1772, text, 3, 2, satColor.getValue(), true);
    }
}
