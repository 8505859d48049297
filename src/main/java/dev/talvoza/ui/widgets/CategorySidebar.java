/*
 * Renders a 48-pixel-wide vertical column holding an "All" entry followed by one entry per
 * ModCategory, and tracks which one is selected, with null meaning All. render and mouseClicked
 * each rebuild the same layout from the given top-left corner: the first band starts 8 pixels
 * down, each entry takes 40 pixels, and a 4-pixel gap follows All. Changing the layout in one
 * method without the other makes clicks land on the wrong entry.
 */
package dev.talvoza.ui.widgets;

import dev.talvoza.core.ModCategory;
import dev.talvoza.ui.theme.MoonTheme;

import net.minecraft.class_310;
import net.minecraft.class_332;

public class CategorySidebar {

    private ModCategory selectedCategory = null; // null = "All"
    private final int width = 48;

    public void render(class_332 ctx, int x, int y, int height) {
        class_310 mc = class_310.method_1551();

        // Sidebar background
        ctx.method_25294(x, y, x + width, y + height, 0xFF121315);

        int buttonY = y + 8;
        int buttonHeight = 40;

        // "All" button
        boolean allSelected = selectedCategory == null;
        if (allSelected) {
            ctx.method_25294(x, buttonY, x + width, buttonY + buttonHeight, 0xFF2A2C30);
            ctx.method_25294(x, buttonY, x + 3, buttonY + buttonHeight, 0xFF49ADD7);
        }

        // Draw "All" text
        String allLabel = "All";
        int allLabelWidth = mc.field_1772.method_1727(allLabel);
        ctx.method_51433(mc.field_1772, allLabel, x + (width - allLabelWidth) / 2, buttonY + 16,
                allSelected ? -1 : 0xFFAAAAAA, false);
        buttonY += buttonHeight;

        // Separator
        MoonTheme.drawSeparator(ctx, x + 4, buttonY, width - 8);
        buttonY += 4;

        // Category buttons
        for (ModCategory category : ModCategory.values()) {
            boolean selected = selectedCategory == category;

            if (selected) {
                ctx.method_25294(x, buttonY, x + width, buttonY + buttonHeight, 0xFF2A2C30);
                ctx.method_25294(x, buttonY, x + 3, buttonY + buttonHeight, category.getColor());
            }

            // Draw first letter icon
            String initial = category.getDisplayName().substring(0, 1);
            int initialWidth = mc.field_1772.method_1727(initial);
            int iconColor = selected ? category.getColor() : 0xFF666666;
            ctx.method_51433(mc.field_1772, initial, x + (width - initialWidth) / 2, buttonY + 8, iconColor, false);

            // Draw full name (truncated)
            String name = category.getDisplayName();
            // Names longer than five characters are cut to their first five so they fit the
            // 48-pixel column.
            if (name.length() > 5) {
                name = name.substring(0, 5);
            }
            int nameWidth = mc.field_1772.method_1727(name);
            ctx.method_51433(mc.field_1772, name, x + (width - nameWidth) / 2, buttonY + 22,
                    selected ? -1 : 0xFF666666, false);

            buttonY += buttonHeight;
        }
    }

    public boolean mouseClicked(double mouseX, double mouseY, int x, int y) {
        // Horizontal bounds are inclusive at both edges; a click outside them returns false
        // without changing the selection.
        if (mouseX < x || mouseX > x + width) {
            return false;
        }

        int buttonY = y + 8;
        int buttonHeight = 40;

        // "All" button
        if (mouseY >= buttonY && mouseY < buttonY + buttonHeight) {
            selectedCategory = null;
            return true;
        }
        // Skips the All band plus the 4-pixel separator gap that render leaves. With y = 0, All
        // covers 8 to 48, the first category 52 to 92 and the second 92 to 132.
        buttonY += buttonHeight + 4;

        // Category buttons
        for (ModCategory category : ModCategory.values()) {
            if (mouseY >= buttonY && mouseY < buttonY + buttonHeight) {
                selectedCategory = category;
                return true;
            }
            buttonY += buttonHeight;
        }

        // A click below the last category band changes nothing and returns false.
        return false;
    }

    public ModCategory getSelectedCategory() {
        return selectedCategory;
    }

    public void setSelectedCategory(ModCategory category) {
        this.selectedCategory = category;
    }

    public int getWidth() {
        return width;
    }
}
