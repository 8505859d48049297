/*
 * Counts potion items across every slot of the player's inventory and shows the total as a "Pots:"
 * line. The loop walks the slots from 0 to method_5439 and checks each stack's item against three
 * item classes. Every match adds that stack's method_7947 value to the count. The optional
 * background is sized from the measured text rather than from the fixed HUD size.
 */
package dev.talvoza.mods.hud;

import dev.talvoza.config.BooleanSetting;
import dev.talvoza.config.ColorSetting;
import dev.talvoza.core.AbstractMod;
import dev.talvoza.core.ModCategory;

import net.minecraft.class_1799;
import net.minecraft.class_1803;
import net.minecraft.class_1812;
import net.minecraft.class_1828;
import net.minecraft.class_332;

public class PotionCounterMod extends AbstractMod {
    private ColorSetting textColor;
    private BooleanSetting showBackground;

    public PotionCounterMod() {
        super("Potion Counter", "Shows number of potions in inventory", ModCategory.HUD, false);
    }

    @Override
    public void init() {
        textColor = addSetting(new ColorSetting("text_color", "Text Color", "", -1));
        showBackground = addSetting(new BooleanSetting("show_background", "Show Background", "", true));
    }

    @Override public boolean isHudMod() { return true; }
    @Override public int getHudWidth() { return 60; }
    @Override public int getHudHeight() { return 14; }

    @Override
    public void onRender(class_332 context, float tickDelta) {
        if (mc.field_1724 == null) {
            return;
        }

        int count = 0;
        // The slot count is read again on each pass, and every stack in range is checked,
        // including empty ones, which match no class.
        for (int i = 0; i < mc.field_1724.method_31548().method_5439(); i++) {
            class_1799 stack = mc.field_1724.method_31548().method_5438(i);
            if (stack.method_7909() instanceof class_1812 || stack.method_7909() instanceof class_1828 || stack.method_7909() instanceof class_1803) {
                // This adds the stack's method_7947 value rather than 1, so a stack of 3 raises
                // the total by 3.
                count += stack.method_7947();
            }
        }

        String text = "Pots: " + count;
        if (showBackground.getValue()) {
            // The box spans the measured text width plus 6 px, which leaves 3 px on each side of
            // text drawn at x = 3, and it is 12 px tall. Its alpha byte 0x80 sits over zero color
            // bytes.
            context.method_25294(0, 0, mc.field_1772.method_1727(text) + 6, 12, 0x80000000);
        }
        context.method_51433(mc.field_1772, text, 3, 2, textColor.getValue(), true);
    }
}
