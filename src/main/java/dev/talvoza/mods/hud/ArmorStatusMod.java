/*
 * HUD element that draws the player's stacks from four class_1304 slots, read with method_6118 in
 * a fixed order, each with an optional remaining-durability number. The orientation dropdown
 * decides whether items stack downward or run sideways, and it also sets the reported HUD size.
 * The number can be tinted by the fraction of durability left.
 */
package dev.talvoza.mods.hud;

import dev.talvoza.config.BooleanSetting;
import dev.talvoza.config.DropdownSetting;
import dev.talvoza.core.AbstractMod;
import dev.talvoza.core.ModCategory;

import net.minecraft.class_1304;
import net.minecraft.class_1799;
import net.minecraft.class_332;

public class ArmorStatusMod extends AbstractMod {

    private BooleanSetting showDurability;
    private BooleanSetting colorByDurability;
    private DropdownSetting orientation;
    private BooleanSetting hideWhenFull;

    public ArmorStatusMod() {
        super("Armor Status", "Shows armor and durability", ModCategory.HUD, false);
    }

    @Override
    public void init() {
        showDurability = addSetting(new BooleanSetting("show_durability", "Show Durability", "Show durability numbers", true));
        colorByDurability = addSetting(new BooleanSetting("color_durability", "Color by Durability", "Color text by durability level", true));
        orientation = addSetting(new DropdownSetting("orientation", "Orientation", "", "Vertical", "Vertical", "Horizontal"));
        hideWhenFull = addSetting(new BooleanSetting("hide_full", "Hide When Full", "Don't show armor at full durability", false));
    }

    @Override
    public boolean isHudMod() {
        return true;
    }

    @Override
    public int getHudWidth() {
        // Horizontal gives 80 by 20; vertical gives 60 by 72, room for four rows of 18.
        return orientation.getValue().equals("Horizontal") ? 80 : 60;
    }

    @Override
    public int getHudHeight() {
        return orientation.getValue().equals("Horizontal") ? 20 : 72;
    }

    @Override
    public void onRender(class_332 context, float tickDelta) {
        if (mc.field_1724 == null) return;

        class_1304[] slots = {class_1304.field_6169, class_1304.field_6174, class_1304.field_6172, class_1304.field_6166};
        int x = 2;
        int y = 2;

        for (class_1304 slot : slots) {
            class_1799 stack = mc.field_1724.method_6118(slot);
            // An empty slot still reserves its space: 20 px sideways or 18 px down.
            if (stack.method_7960()) {
                if (orientation.getValue().equals("Horizontal")) x += 20;
                else y += 18;
                continue;
            }

            // Hidden stacks take up no space
            if (hideWhenFull.getValue() && !stack.method_7986()) continue;

            context.method_51427(stack, x, y);

            // Only stacks for which method_7963 is true get a number.
            if (showDurability.getValue() && stack.method_7963()) {
                int maxDmg = stack.method_7936();
                int remaining = maxDmg - stack.method_7919();
                // Example: max 100 with 40 damage leaves 60, a fraction of 0.6, which is above 0.5
                // and so green; 0.3 is yellow; 0.25 or less is red.
                float percent = (float) remaining / maxDmg;
                int color = 0xFFFFFFFF;

                if (colorByDurability.getValue()) {
                    if (percent > 0.5f) color = 0xFF55FF55;
                    else if (percent > 0.25f) color = 0xFFFFFF55;
                    else color = 0xFFFF5555;
                }

                context.method_51433(mc.field_1772, String.valueOf(remaining), x + 18, y + 4, color, true);
            }

            // A drawn item advances 40 px sideways, not the 20 px used for empty slots, which
            // leaves room for the number drawn at x + 18.
            if (orientation.getValue().equals("Horizontal")) x += 40;
            else y += 18;
        }
    }
}
