/*
 * Shows a DropdownSetting's current string in a 24-pixel box with its label 12 pixels above, and
 * when expanded lists every option below it. render, updateHover, mouseClicked and getHeight each
 * recompute the same geometry from the caller's x, y and width: the list starts 2 pixels under the
 * box, has 2 pixels of padding, and gives each option 20 pixels. hoveredIndex changes only in
 * updateHover, so the hover highlight reflects the last call to it.
 */
package dev.talvoza.ui.widgets;

import dev.talvoza.config.DropdownSetting;
import dev.talvoza.ui.theme.MoonTheme;

import java.util.List;

import net.minecraft.class_310;
import net.minecraft.class_332;

/**
 * Dropdown select widget for choosing between options.
 */
public class DropdownWidget {

    private final DropdownSetting setting;
    private boolean expanded = false;
    /**
     * -1 means no option is under the mouse.
     */
    private int hoveredIndex = -1;

    private static final int ITEM_HEIGHT = 20;

    public DropdownWidget(DropdownSetting setting) {
        this.setting = setting;
    }

    public void render(class_332 ctx, int x, int y, int width) {
        class_310 mc = class_310.method_1551();

        // Label
        ctx.method_51433(mc.field_1772, setting.getDisplayName(), x, y - 12, -1, false);

        // Main box
        int boxHeight = 24;
        MoonTheme.drawRoundedRect(ctx, x, y, width, boxHeight, 4, 0xFF1A1B1E);
        ctx.method_51433(mc.field_1772, setting.getValue(), x + 8, y + 8, -1, false);

        // Arrow
        String arrow = expanded ? "▲" : "▼";
        int arrowWidth = mc.field_1772.method_1727(arrow);
        ctx.method_51433(mc.field_1772, arrow, x + width - arrowWidth - 8, y + 8, 0xFFAAAAAA, false);

        // Expanded list
        if (expanded) {
            List<String> options = setting.getOptions();
            int dropdownY = y + boxHeight + 2;
            MoonTheme.drawRoundedRect(ctx, x, dropdownY, width, options.size() * ITEM_HEIGHT + 4, 4, 0xFF121315);

            for (int i = 0; i < options.size(); i++) {
                int itemY = dropdownY + 2 + i * ITEM_HEIGHT;
                boolean isHovered = i == hoveredIndex;
                // Selection is matched by string equality, so duplicate option strings are all
                // marked selected.
                boolean isSelected = options.get(i).equals(setting.getValue());

                if (isHovered) {
                    ctx.method_25294(x + 2, itemY, x + width - 2, itemY + ITEM_HEIGHT, 0xFF222428);
                }
                if (isSelected) {
                    ctx.method_25294(x + 2, itemY, x + 5, itemY + ITEM_HEIGHT, 0xFF49ADD7);
                }

                // The selected colour takes precedence over the hover colour.
                int textColor = isSelected ? 0xFF49ADD7 : (isHovered ? -1 : 0xFFAAAAAA);
                ctx.method_51433(mc.field_1772, options.get(i), x + 10, itemY + 6, textColor, false);
            }
        }
    }

    public void updateHover(double mouseX, double mouseY, int x, int y, int width) {
        if (!expanded) {
            hoveredIndex = -1;
            return;
        }

        int dropdownY = y + 24 + 2;
        List<String> options = setting.getOptions();

        hoveredIndex = -1;
        for (int i = 0; i < options.size(); i++) {
            int itemY = dropdownY + 2 + i * ITEM_HEIGHT;
            // The first matching row wins. Rows are half-open in y, so a point on a shared edge
            // belongs to the lower row.
            if (mouseX >= x && mouseX <= x + width && mouseY >= itemY && mouseY < itemY + ITEM_HEIGHT) {
                hoveredIndex = i;
                break;
            }
        }
    }

    public boolean mouseClicked(double mouseX, double mouseY, int x, int y, int width) {
        int boxHeight = 24;

        // Click on main box
        if (mouseX >= x && mouseX <= x + width && mouseY >= y && mouseY <= y + boxHeight) {
            expanded = !expanded;
            return true;
        }

        // Click on options
        if (expanded) {
            int dropdownY = y + boxHeight + 2;
            List<String> options = setting.getOptions();

            for (int i = 0; i < options.size(); i++) {
                int itemY = dropdownY + 2 + i * ITEM_HEIGHT;
                // With y = 0, the first option covers 28 to 48 and the second 48 to 68.
                if (mouseX >= x && mouseX <= x + width && mouseY >= itemY && mouseY < itemY + ITEM_HEIGHT) {
                    setting.setValue(options.get(i));
                    expanded = false;
                    return true;
                }
            }

            // Click outside - close
            expanded = false;
            return true;
        }

        return false;
    }

    public int getHeight() {
        if (expanded) {
            // Three options give 24 + 2 + 60 + 4 = 90.
            return 24 + 2 + setting.getOptions().size() * ITEM_HEIGHT + 4;
        }
        return 24;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public DropdownSetting getSetting() {
        return setting;
    }
}
