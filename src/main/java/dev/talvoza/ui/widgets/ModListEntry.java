/*
 * Renders one 36-pixel row for an AbstractMod: a bar in its category's colour, the name, a
 * shortened description, a gear target and a ToggleSwitch on the right. render and mouseClicked
 * compute the toggle and gear positions the same way from the row's x, y and width, and
 * mouseClicked reports which one was hit as a ClickAction. hovered is set only by updateHover and
 * drives the background and gear colour in render.
 */
package dev.talvoza.ui.widgets;

import dev.talvoza.core.AbstractMod;
import dev.talvoza.ui.theme.MoonTheme;

import net.minecraft.class_310;
import net.minecraft.class_332;

public class ModListEntry {

    private final AbstractMod mod;
    private final ToggleSwitch toggle;
    private boolean hovered = false;

    private static final int GEAR_SIZE = 14;

    public ModListEntry(AbstractMod mod) {
        this.mod = mod;
        this.toggle = new ToggleSwitch(0, 0, mod.isEnabled());
    }

    public void render(class_332 ctx, int x, int y, int width) {
        class_310 mc = class_310.method_1551();
        int height = 36;

        // Background
        if (hovered) {
            MoonTheme.drawRoundedRect(ctx, x, y, width, height, 4, 0xFF222428);
        }

        // Category indicator (left bar)
        int catColor = mod.getCategory().getColor();
        ctx.method_25294(x, y + 4, x + 3, y + height - 4, catColor);

        // Mod name
        ctx.method_51433(mc.field_1772, mod.getName(), x + 12, y + 6, -1, false);

        // Description (truncated)
        String desc = mod.getDescription();
        // Descriptions over 40 characters keep the first 40 followed by "...", 43 characters in
        // all.
        if (desc.length() > 40) {
            desc = desc.substring(0, 40) + "...";
        }
        ctx.method_51433(mc.field_1772, desc, x + 12, y + 18, 0xFF666666, false);

        // Toggle switch on right (36 wide, 18 high)
        int toggleX = x + width - 36 - 8;
        int toggleY = y + (height - 18) / 2;
        // The toggle is resynced from the mod on every render, so changes made elsewhere show up
        // on the next frame.
        toggle.setValue(mod.isEnabled());
        toggle.renderAt(ctx, toggleX, toggleY);

        // Gear icon
        int gearX = toggleX - GEAR_SIZE - 12;
        int gearY = y + (height - GEAR_SIZE) / 2;
        int gearColor = hovered ? -1 : 0xFF666666;
        MoonTheme.drawRoundedRect(ctx, gearX, gearY, GEAR_SIZE, GEAR_SIZE, GEAR_SIZE / 2, gearColor);
        MoonTheme.drawRoundedRect(ctx, gearX + 4, gearY + 4, GEAR_SIZE - 8, GEAR_SIZE - 8, (GEAR_SIZE - 8) / 2,
                hovered ? 0xFF222428 : 0xFF1A1B1E);

        // Bottom separator
        ctx.method_25294(x + 8, y + height - 1, x + width - 8, y + height, 0xFF1A1A1A);
    }

    public void updateHover(double mouseX, double mouseY, int x, int y, int width) {
        int height = 36;
        this.hovered = mouseX >= x && mouseX <= x + width && mouseY >= y && mouseY <= y + height;
    }

    public enum ClickAction {
        NONE, TOGGLE, SETTINGS
    }

    public ClickAction mouseClicked(double mouseX, double mouseY, int x, int y, int width) {
        int height = 36;

        if (mouseX < x || mouseX > x + width || mouseY < y || mouseY > y + height) {
            return ClickAction.NONE;
        }

        // Check toggle
        int toggleX = x + width - 36 - 8;
        int toggleY = y + (height - 18) / 2;
        // The toggle is tested before the gear, and on a hit its value is copied into the mod.
        if (toggle.onClick(mouseX, mouseY, toggleX, toggleY)) {
            mod.setEnabled(toggle.getValue());
            return ClickAction.TOGGLE;
        }

        // Check gear
        int gearX = toggleX - GEAR_SIZE - 12;
        int gearY = y + (height - GEAR_SIZE) / 2;
        if (mouseX >= gearX && mouseX <= gearX + GEAR_SIZE && mouseY >= gearY && mouseY <= gearY + GEAR_SIZE) {
            return ClickAction.SETTINGS;
        }

        // Clicks inside the row but on neither control return NONE, the same as clicks outside it.
        return ClickAction.NONE;
    }

    public AbstractMod getMod() {
        return mod;
    }

    public boolean isHovered() {
        return hovered;
    }
}
