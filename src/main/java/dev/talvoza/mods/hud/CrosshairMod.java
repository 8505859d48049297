/*
 * Supplies a crosshair that renderCrosshair draws at a caller-given center in one of several
 * shapes. Its color depends on what the hit result in mc.field_1765 points at. The mod is not a
 * HUD element and its onRender is empty, so drawing depends on outside code calling
 * isCustomCrosshair and renderCrosshair. The Custom style draws a 15 by 15 cell grid that callers
 * edit through getCustomGrid and store with saveCustomGrid, and a hidden text setting refills that
 * grid whenever the config is read. The setting fields are set in init, so every public method
 * needs init to have run.
 */
package dev.talvoza.mods.hud;

import com.google.gson.JsonElement;
import dev.talvoza.config.BooleanSetting;
import dev.talvoza.config.ColorSetting;
import dev.talvoza.config.ConfigManager;
import dev.talvoza.config.DropdownSetting;
import dev.talvoza.config.SliderSetting;
import dev.talvoza.config.TextSetting;
import dev.talvoza.core.AbstractMod;
import dev.talvoza.core.ModCategory;

import net.minecraft.class_1296;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1569;
import net.minecraft.class_1657;
import net.minecraft.class_239;
import net.minecraft.class_332;
import net.minecraft.class_3966;

/**
 * Custom Crosshair Mod
 * 
 * Replaces the vanilla crosshair with:
 * - Dynamic target color (based on enemies/allies in reach)
 * - Persistent Pixel Editor for creating custom shapes
 * - Styling options (thickness, gap, size, center dot)
 * - Outline support
 */
public class CrosshairMod extends AbstractMod {

    private DropdownSetting style;
    private ColorSetting crosshairColor;
    private ColorSetting reachColor;
    private ColorSetting allyColor;
    private SliderSetting thickness;
    private SliderSetting gap;
    private SliderSetting size;
    private BooleanSetting dot;
    private BooleanSetting outline;
    private BooleanSetting dynamicColor;
    
    // Pixel Editor Data
    private TextSetting customData;
    /**
     * Cells are stored row by row, so cell i sits at column i % 15 and row i / 15.
     */
    private final boolean[] customGrid = new boolean[15 * 15];

    public CrosshairMod() {
        super("Crosshair", "Custom crosshair styles", ModCategory.HUD, false);
    }

    @Override
    public void init() {
        this.style = addSetting(new DropdownSetting("style", "Style", "Crosshair style preset",
                "Cross", "Cross", "Circle", "Dot", "Custom", "Vanilla"));
        this.crosshairColor = addSetting(new ColorSetting("color", "Default Color", "Standard crosshair color", 0xFFFFFFFF));
        this.reachColor = addSetting(new ColorSetting("reach_color", "Enemy Color", "Color when within reach of an enemy", 0xFFFF5555));
        this.allyColor = addSetting(new ColorSetting("ally_color", "Ally Color", "Color when within reach of an ally", 0xFF55FF55));
        this.thickness = addSetting(new SliderSetting("thickness", "Thickness", "", 2.0, 1.0, 5.0, 0.5, "px"));
        this.gap = addSetting(new SliderSetting("gap", "Gap", "Center gap size", 3.0, 0.0, 15.0, 0.5, "px"));
        this.size = addSetting(new SliderSetting("size", "Size", "Line length / Radius / Scale", 6.0, 2.0, 20.0, 0.5, "px"));
        this.dot = addSetting(new BooleanSetting("dot", "Center Dot", "Show a center dot", false));
        this.outline = addSetting(new BooleanSetting("outline", "Outline", "Show a dark outline", true));
        this.dynamicColor = addSetting(new BooleanSetting("dynamic", "Dynamic Color", "React to enemies and allies in reach", true));

        // Hidden settings for persistence
        // customData holds the grid as a string of '1' and '0', one character per cell, 225
        // characters in all. init runs before the config is loaded, so the grid is parsed when
        // the saved value is read back.
        this.customData = new TextSetting("custom_data", "Data", "HIDDEN", "", "", 300) {
            @Override
            public void deserialize(JsonElement element) {
                // The parent reads the stored string first, so loadCustomGrid parses the new value
                // rather than the old one.
                super.deserialize(element);
                loadCustomGrid();
            }
        };
        addSetting(customData);
    }

    @Override
    public boolean isHudMod() { return false; }

    public boolean isCustomCrosshair() {
        // With Vanilla selected this returns false even while the mod is enabled. Any other style
        // counts as custom.
        return isEnabled() && !style.getValue().equals("Vanilla");
    }

    public int getTargetColor() {
        // The default color is returned when dynamic color is off, nothing is targeted, the target
        // is not an entity, it is more than 3.0 away, or it is neither hostile nor friendly.
        int color = crosshairColor.getValue();
        if (!dynamicColor.getValue()) return color;

        // Check if we are looking at an entity within reach
        class_239 target = mc.field_1765;
        // Only an entity hit result is cast to class_3966. Other hit kinds skip the check.
        if (target != null && target.method_17783() == class_239.class_240.field_1331) {
            class_1297 entity = ((class_3966)target).method_17782();
            // The distance runs from the vector returned by mc.field_1724.method_33571 to the hit
            // position.
            double distance = mc.field_1724.method_33571().method_1022(target.method_17784());
            
            // Reach is fixed at 3.0 and no setting changes it.
            double reach = 3.0;
            
            if (distance <= reach && entity instanceof class_1309 living) {
                // The hostile test runs first, so an entity that matches both tests gets the enemy
                // color.
                if (isHostile(living)) return reachColor.getValue();
                if (isFriendly(living)) return allyColor.getValue();
            }
        }
        return color;
    }

    private boolean isHostile(class_1309 entity) {
        if (entity instanceof class_1569) return true;
        // Any class_1569 is hostile. A class_1657 is hostile unless mc.field_1724.method_5722
        // returns true for it, and isFriendly uses the same call the other way round, so every
        // class_1657 falls on exactly one side.
        if (entity instanceof class_1657 player) {
            return !mc.field_1724.method_5722(player);
        }
        return false;
    }

    private boolean isFriendly(class_1309 entity) {
        // Any class_1296 counts as friendly. Otherwise only a class_1657 for which method_5722
        // returns true does.
        if (entity instanceof class_1296) return true;
        if (entity instanceof class_1657 player) {
            return mc.field_1724.method_5722(player);
        }
        return false;
    }

    public void renderCrosshair(class_332 ctx, int centerX, int centerY) {
        int color = getTargetColor();
        // The sliders move in half steps, but all three values are read here as whole numbers
        // through getIntValue.
        int lineThickness = thickness.getIntValue();
        int gapSize = gap.getIntValue();
        int lineLength = size.getIntValue();

        switch (style.getValue()) {
            case "Cross" -> {
                if (outline.getValue()) {
                    // Each outline box is its arm grown by one pixel on every side in black. It is
                    // drawn before the arms so the colored arm covers its middle. An arm spans
                    // lineThickness / 2 left of center and (lineThickness + 1) / 2 right of it, so
                    // thickness 3 gives 1 + 2 pixels and thickness 2 gives 1 + 1.
                    ctx.method_25294(centerX - lineThickness / 2 - 1, centerY - gapSize - lineLength - 1, centerX + (lineThickness + 1) / 2 + 1, centerY - gapSize + 1, 0xFF000000);
                    ctx.method_25294(centerX - lineThickness / 2 - 1, centerY + gapSize - 1, centerX + (lineThickness + 1) / 2 + 1, centerY + gapSize + lineLength + 1, 0xFF000000);
                    ctx.method_25294(centerX - gapSize - lineLength - 1, centerY - lineThickness / 2 - 1, centerX - gapSize + 1, centerY + (lineThickness + 1) / 2 + 1, 0xFF000000);
                    ctx.method_25294(centerX + gapSize - 1, centerY - lineThickness / 2 - 1, centerX + gapSize + lineLength + 1, centerY + (lineThickness + 1) / 2 + 1, 0xFF000000);
                }
                // The top arm runs from centerY - gap - length to centerY - gap. With gap 3, size
                // 6 and centerY 100, that is y 91 to 97, and the other three arms mirror it.
                ctx.method_25294(centerX - lineThickness / 2, centerY - gapSize - lineLength, centerX + (lineThickness + 1) / 2, centerY - gapSize, color);
                ctx.method_25294(centerX - lineThickness / 2, centerY + gapSize, centerX + (lineThickness + 1) / 2, centerY + gapSize + lineLength, color);
                ctx.method_25294(centerX - gapSize - lineLength, centerY - lineThickness / 2, centerX - gapSize, centerY + (lineThickness + 1) / 2, color);
                ctx.method_25294(centerX + gapSize, centerY - lineThickness / 2, centerX + gapSize + lineLength, centerY + (lineThickness + 1) / 2, color);
            }
            case "Circle" -> {
                // Plots 72 single-pixel points, one every 5 degrees, at a radius equal to size, so
                // larger sizes leave wider spacing. Thickness, gap and outline are not applied.
                int radius = size.getIntValue();
                for (int angle = 0; angle < 360; angle += 5) {
                    int px = (int)(centerX + radius * Math.cos(Math.toRadians(angle)));
                    int py = (int)(centerY + radius * Math.sin(Math.toRadians(angle)));
                    ctx.method_25294(px, py, px + 1, py + 1, color);
                }
            }
            case "Dot" -> {
                // Draws a fixed 3 by 3 square from centerX - 1 to centerX + 2, which the size
                // settings do not change.
                ctx.method_25294(centerX - 1, centerY - 1, centerX + 2, centerY + 2, color);
            }
            case "Custom" -> {
                renderCustomGrid(ctx, centerX, centerY, color);
            }
        }

        // The extra one-pixel center dot is skipped for Dot, which already covers the center.
        // Vanilla draws nothing in the switch but still gets this dot when it is enabled.
        if (dot.getValue() && !style.getValue().equals("Dot")) {
            ctx.method_25294(centerX, centerY, centerX + 1, centerY + 1, color);
        }
    }

    private void renderCustomGrid(class_332 ctx, int centerX, int centerY, int color) {
        // The scale is 1 at the default size of 6, so size 12 doubles every cell and size 3 halves
        // it.
        float scale = size.getFloatValue() / 6.0f;
        // The push and pop bracket the translate and scale, so drawing after this method sees the
        // unchanged transform.
        ctx.method_51448().pushMatrix();
        ctx.method_51448().translate((float) centerX, (float) centerY);
        ctx.method_51448().scale(scale, scale);
        
        int offset = 7; // (15 / 2)
        for (int i = 0; i < customGrid.length; i++) {
            if (customGrid[i]) {
                // Subtracting 7 centers the grid: column 0 maps to -7 and column 14 to 7, so cell
                // 112 (row 7, column 7) lands on the center.
                int px = (i % 15) - offset;
                int py = (i / 15) - offset;
                ctx.method_25294(px, py, px + 1, py + 1, color);
            }
        }
        ctx.method_51448().popMatrix();
    }

    /**
     * Returns the live array itself. Edits show up in rendering at once but are stored only when
     * saveCustomGrid runs.
     */
    public boolean[] getCustomGrid() { return customGrid; }

    public void saveCustomGrid() {
        StringBuilder sb = new StringBuilder();
        // Writes one '1' or '0' per cell in array order, giving the 225 characters that
        // loadCustomGrid reads back.
        for (boolean b : customGrid) sb.append(b ? '1' : '0');
        customData.setValue(sb.toString());
        // The hidden setting is updated first, and then ConfigManager is asked to save settings
        // immediately.
        ConfigManager.getInstance().saveSettings();
    }

    private void loadCustomGrid() {
        String data = customData.getValue();
        // A string of any other length leaves the grid unchanged. Any character other than '1'
        // reads as an empty cell.
        if (data.length() == 15 * 15) {
            for (int i = 0; i < customGrid.length; i++) customGrid[i] = data.charAt(i) == '1';
        }
    }

    /**
     * Empty, because this mod draws only through renderCrosshair.
     */
    @Override
    public void onRender(class_332 ctx, float tickDelta) {}
}
