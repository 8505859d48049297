/*
 * Draws the position of mc.field_1724 as lines of text, optionally followed by the facing
 * direction and the matching coordinates in the other dimension. init creates the settings, and
 * getHudHeight sizes the box from the same toggles that onRender reads. onRender lays lines down
 * from y = 2 in 11-pixel steps. The setting fields are assigned only in init, so the height and
 * render methods need init to have run first.
 */
package dev.talvoza.mods.hud;

import dev.talvoza.config.BooleanSetting;
import dev.talvoza.config.ColorSetting;
import dev.talvoza.config.DropdownSetting;
import dev.talvoza.config.SliderSetting;
import dev.talvoza.core.AbstractMod;
import dev.talvoza.core.ModCategory;

import net.minecraft.class_1937;
import net.minecraft.class_2350;
import net.minecraft.class_332;

public class CoordinatesMod extends AbstractMod {

    private ColorSetting textColor;
    private BooleanSetting showBackground;
    private SliderSetting backgroundOpacity;
    private BooleanSetting showNetherCoords;
    private BooleanSetting showDirection;
    private SliderSetting decimalPlaces;
    private DropdownSetting displayMode;

    public CoordinatesMod() {
        super("Coordinates", "Shows your XYZ coordinates", ModCategory.HUD, true);
    }

    @Override
    public void init() {
        this.textColor = addSetting(new ColorSetting("text_color", "Text Color", "", 0xFFFFFFFF));
        this.showBackground = addSetting(new BooleanSetting("show_background", "Show Background", "", true));
        this.backgroundOpacity = addSetting(new SliderSetting("bg_opacity", "Background Opacity", "", 0.5, 0.0, 1.0, 0.05));
        this.showNetherCoords = addSetting(new BooleanSetting("nether_coords", "Show Nether Coords", "Show corresponding nether/overworld coordinates", false));
        this.showDirection = addSetting(new BooleanSetting("show_direction", "Show Direction", "Show facing direction", true));
        this.decimalPlaces = addSetting(new SliderSetting("decimals", "Decimal Places", "", 1.0, 0.0, 3.0, 1.0));
        this.displayMode = addSetting(new DropdownSetting("display_mode", "Display Mode", "", "Vertical", "Vertical", "Horizontal", "Compact"));
    }

    @Override
    public boolean isHudMod() { return true; }

    @Override
    public int getHudWidth() { return 140; }

    @Override
    public int getHudHeight() {
        // Three lines are counted even in Compact mode, where onRender puts X, Y and Z on a single
        // line.
        int lines = 3; // X, Y, Z
        if (showDirection.getValue()) lines++;
        if (showNetherCoords.getValue()) lines += 3;
        // Each line takes 11 pixels, and 4 are added for padding. With direction on and nether
        // coords off, that is 4 * 11 + 4 = 48.
        return lines * 11 + 4;
    }

    @Override
    public void onRender(class_332 context, float tickDelta) {
        if (mc.field_1724 == null) return;

        double x = mc.field_1724.method_23317();
        double y = mc.field_1724.method_23318();
        double z = mc.field_1724.method_23321();

        // The slider value becomes the precision of a printf pattern, so 2 gives "%.2f" and 7.5
        // prints as "7.50".
        int decimals = decimalPlaces.getIntValue();
        String format = "%." + decimals + "f";

        int lineY = 2;
        int w = getHudWidth();

        // Background
        if (showBackground.getValue()) {
            // An opacity of 0.0 to 1.0 is scaled to an alpha byte, so 0.5 gives 127. The byte is
            // shifted into the top eight bits with zero RGB, which gives black at that alpha.
            int alpha = (int) (backgroundOpacity.getValue() * 255);
            // The rectangle spans the full reported HUD size, so it grows with the lines counted
            // by getHudHeight.
            context.method_25294(0, 0, w, getHudHeight(), (alpha << 24));
        }

        int color = textColor.getValue();

        // Compact joins X, Y and Z on one line in the text color. Every other mode value, Vertical
        // and Horizontal alike, takes the else branch and draws three lines in fixed red, green
        // and blue.
        if (displayMode.getValue().equals("Compact")) {
            String text = String.format(format + ", " + format + ", " + format, x, y, z);
            context.method_51433(mc.field_1772, text, 3, lineY, color, true); lineY += 11;
        } else {
            context.method_51433(mc.field_1772, "X: " + String.format(format, x), 3, lineY, 0xFFFF5555, true); lineY += 11;
            context.method_51433(mc.field_1772, "Y: " + String.format(format, y), 3, lineY, 0xFF55FF55, true); lineY += 11;
            context.method_51433(mc.field_1772, "Z: " + String.format(format, z), 3, lineY, 0xFF5555FF, true); lineY += 11;
        }

        // Direction
        if (showDirection.getValue()) {
            class_2350 dir = mc.field_1724.method_5735();
            String dirNameRaw = dir.method_15434();
            // Only the first character is upper-cased and the rest of the name is kept as
            // returned.
            String dirName = dirNameRaw.substring(0, 1).toUpperCase() + dirNameRaw.substring(1);
            // Java's % keeps the sign, so a yaw of -90 stays -90 and is then shifted to 270, while
            // 450 becomes 90.
            float yaw = mc.field_1724.method_36454() % 360;
            if (yaw < 0) yaw += 360;
            context.method_51433(mc.field_1772, dirName + " (" + String.format("%.1f", yaw) + "\u00b0)", 3, lineY, color, true);
            lineY += 11;
        }

        // Nether coords
        if (showNetherCoords.getValue()) {
            // The dimension key from method_27983 is compared with class_1937.field_25180. A null
            // mc.field_1687 counts as not being in that dimension.
            boolean inNether = mc.field_1687 != null && mc.field_1687.method_27983() == class_1937.field_25180;
            // Inside that dimension coordinates are multiplied by 8, and otherwise they are
            // divided by 8. So outside it, x = 800 shows 100, and inside it, x = 100 shows 800.
            double nx = inNether ? x * 8 : x / 8;
            double nz = inNether ? z * 8 : z / 8;
            String label = inNether ? "Overworld" : "Nether";
            context.method_51433(mc.field_1772, label + ":", 3, lineY, 0xFFAAAAAA, true);
            lineY += 11;
            // The precision pattern is spliced in twice. With 1 decimal, x = 800 and z = -80
            // outside give "  X: 100.0  Z: -10.0".
            context.method_51433(mc.field_1772, String.format("  X: " + format + "  Z: " + format, nx, nz), 3, lineY, 0xFFAAAAAA, true);
        }
    }
}
