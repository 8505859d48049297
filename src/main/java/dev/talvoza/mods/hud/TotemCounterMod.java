/*
 * Counts inventory slots holding class_1802.field_8288 on each render. It draws the number,
 * optionally after an icon of that item.
 */
package dev.talvoza.mods.hud;

import dev.talvoza.config.BooleanSetting;
import dev.talvoza.config.ColorSetting;
import dev.talvoza.core.AbstractMod;
import dev.talvoza.core.ModCategory;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_332;

/**
 * Shows the count of totems of undying in your inventory.
 */
public class TotemCounterMod extends AbstractMod {

    private BooleanSetting showIcon;
    private ColorSetting textColor;

    public TotemCounterMod() {
        super("Totem Counter", "Shows totems of undying count", ModCategory.HUD, false);
    }

    @Override
    public void init() {
        showIcon = addSetting(new BooleanSetting("icon", "Show Icon", "", true));
        textColor = addSetting(new ColorSetting("text_color", "Text Color", "", 0xFFFFFFFF));
    }

    @Override
    public boolean isHudMod() {
        return true;
    }

    @Override
    public int getHudWidth() {
        return 40;
    }

    @Override
    public int getHudHeight() {
        return 18;
    }

    @Override
    public void onRender(class_332 context, float tickDelta) {
        // With no player there is no inventory to scan, so nothing is drawn.
        if (mc.field_1724 == null) return;

        // Each matching slot adds one, whatever its stack size, and the loop covers indices 0 up
        // to method_5439.
        int count = 0;
        for (int i = 0; i < mc.field_1724.method_31548().method_5439(); i++) {
            if (mc.field_1724.method_31548().method_5438(i).method_7909() == class_1802.field_8288) {
                count++;
            }
        }

        int x = 2;

        if (showIcon.getValue()) {
            context.method_51427(new class_1799(class_1802.field_8288), x, 2);
            // The icon takes 18 pixels, so the count moves from x=2 to x=20. Without the icon it
            // stays at x=2.
            x += 18;
        }

        // y=6 keeps the text vertically inside the 18-pixel height next to the icon drawn at y=2.
        context.method_51433(mc.field_1772, String.valueOf(count), x, 6, textColor.getValue(), true);
    }
}
