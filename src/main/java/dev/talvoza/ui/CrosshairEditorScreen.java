/*
 * Provides a full-screen editor for a 15 by 15 custom crosshair, held as a flat array of 225
 * booleans taken from CrosshairMod when the screen is built. method_25426 computes the layout from
 * the screen size, and both drawing and hit testing use the same gridX, gridY and cellSize. A
 * press on the grid starts a stroke whose paint or erase state comes from the button; drags extend
 * the stroke and a release ends it. Side buttons clear, mirror or fill the array in place. Closing
 * saves through the mod and returns to the parent screen.
 */
package dev.talvoza.ui;

import dev.talvoza.core.ModManager;
import dev.talvoza.mods.hud.CrosshairMod;
import dev.talvoza.ui.theme.MoonTheme;

import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;

public class CrosshairEditorScreen extends class_437 {
    private final class_437 parent;
    private final CrosshairMod mod;
    /**
     * Indexed row * 15 + column; every edit on this screen writes into this array.
     */
    private final boolean[] grid;
    private int gridX, gridY;
    private int cellSize;
    private boolean isDrawing = false;
    private boolean drawState = true;

    public CrosshairEditorScreen(class_437 parent) {
        super(class_2561.method_43470("Custom Crosshair Editor"));
        this.parent = parent;
        // orElseThrow makes opening the editor throw when no CrosshairMod is registered.
        this.mod = ModManager.getInstance().getMod(CrosshairMod.class).orElseThrow();
        this.grid = mod.getCustomGrid();
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        // The grid spans 15 of 20 cell widths on the shorter side: at 854 by 480 a cell is 24
        // pixels and the grid is 360, so it starts at (247, 60).
        this.cellSize = Math.min(this.field_22789, this.field_22790) / 20;
        int gridTotal = cellSize * 15;
        this.gridX = (this.field_22789 - gridTotal) / 2;
        this.gridY = (this.field_22790 - gridTotal) / 2;
    }

    @Override
    public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
        MoonTheme.drawOverlay(ctx, this.field_22789, this.field_22790);

        int panelW = cellSize * 15 + 80;
        int panelH = cellSize * 15 + 60;
        int panelX = (this.field_22789 - panelW) / 2;
        int panelY = (this.field_22790 - panelH) / 2;
        MoonTheme.drawRoundedRect(ctx, panelX, panelY, panelW, panelH, 8, 0xFF0A0A0A);

        // Header
        MoonTheme.drawCenteredText(ctx, "Custom Crosshair Editor", this.field_22789 / 2, gridY - 24, 0xFFFFFFFF);
        MoonTheme.drawCenteredText(ctx, "Left Click: Paint | Right Click: Erase", this.field_22789 / 2, gridY + cellSize * 15 + 12, 0xFF666666);

        // Grid
        for (int i = 0; i < 225; i++) {
            // Cell i maps to column i % 15 and row i / 15, the same indexing the mouse handlers
            // write with.
            int gx = i % 15;
            int gy = i / 15;
            int x = gridX + gx * cellSize;
            int y = gridY + gy * cellSize;
            
            int color = grid[i] ? mod.getTargetColor() : 0x20FFFFFF;
            // The rectangle ends one pixel short of the next cell, leaving a gap between
            // neighbours.
            ctx.method_25294(x, y, x + cellSize - 1, y + cellSize - 1, color);
            
            // Highlight hovered cell
            if (mouseX >= x && mouseX < x + cellSize && mouseY >= y && mouseY < y + cellSize) {
                ctx.method_25294(x, y, x + cellSize - 1, y + cellSize - 1, 0x40FFFFFF);
            }
        }

        // Tools
        int buttonX = gridX + cellSize * 15 + 10;
        // The button rows are spaced 25 pixels apart and must match the y ranges tested in
        // method_25402.
        renderButton(ctx, buttonX, gridY, 60, 20, "Clear", 0, mouseX, mouseY);
        renderButton(ctx, buttonX, gridY + 25, 60, 20, "Mirror X", 1, mouseX, mouseY);
        renderButton(ctx, buttonX, gridY + 50, 60, 20, "Mirror Y", 2, mouseX, mouseY);
        renderButton(ctx, buttonX, gridY + 75, 60, 20, "Fill Center", 3, mouseX, mouseY);

        // Preview
        int previewX = gridX - 70;
        int previewY = gridY;
        MoonTheme.drawRoundedRect(ctx, previewX - 5, previewY - 5, 60, 60, 4, 0x60000000);
        mod.renderCrosshair(ctx, previewX + 25, previewY + 25);
        MoonTheme.drawCenteredText(ctx, "Preview", previewX + 25, previewY + 45, 0xFF666666);

        // Save & Close button
        renderButton(ctx, this.field_22789 / 2 - 30, gridY + cellSize * 15 + 26, 60, 18, "Save & Close", 4, mouseX, mouseY);
    }

    private void renderButton(class_332 ctx, int x, int y, int w, int h, String text, int id, int mx, int my) {
        boolean hovered = mx >= x && mx <= x + w && my >= y && my <= y + h;
        MoonTheme.drawRoundedRect(ctx, x, y, w, h, 4, hovered ? 0xFF222428 : 0xFF121315);
        MoonTheme.drawCenteredText(ctx, text, x + w / 2, y + h / 2 - 4, 0xFFFFFFFF);
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        double mouseX = click.comp_4798();
        double mouseY = click.comp_4799();
        int button = click.method_74245();
        
        // Grid interaction
        int gx = (int)(mouseX - gridX) / cellSize;
        int gy = (int)(mouseY - gridY) / cellSize;
        if (gx >= 0 && gx < 15 && gy >= 0 && gy < 15 && mouseX >= gridX && mouseY >= gridY) {
            isDrawing = true;
            // Button 0 paints and every other button erases, and the chosen state holds for the
            // whole drag.
            drawState = (button == 0);
            grid[gy * 15 + gx] = drawState;
            return true;
        }

        // Buttons
        int buttonX = gridX + cellSize * 15 + 10;
        // A tool hit does not return, so the click goes on to the Save & Close test and then to
        // the superclass.
        if (mouseX >= buttonX && mouseX <= buttonX + 60) {
            if (mouseY >= gridY && mouseY <= gridY + 20) clear();
            if (mouseY >= gridY + 25 && mouseY <= gridY + 45) mirrorX();
            if (mouseY >= gridY + 50 && mouseY <= gridY + 70) mirrorY();
            if (mouseY >= gridY + 75 && mouseY <= gridY + 95) fillCenter();
        }

        // Save & Close
        if (mouseY >= gridY + cellSize * 15 + 26 && mouseY <= gridY + cellSize * 15 + 44 && 
            mouseX >= this.field_22789 / 2 - 30 && mouseX <= this.field_22789 / 2 + 30) {
            this.method_25419();
            return true;
        }

        return super.method_25402(click, doubled);
    }

    @Override
    public boolean method_25403(class_11909 click, double deltaX, double deltaY) {
        double mouseX = click.comp_4798();
        double mouseY = click.comp_4799();
        // Drags paint only while a stroke that began on the grid is active; leaving the grid
        // mid-drag skips those cells without ending the stroke.
        if (isDrawing) {
            int gx = (int)(mouseX - gridX) / cellSize;
            int gy = (int)(mouseY - gridY) / cellSize;
            if (gx >= 0 && gx < 15 && gy >= 0 && gy < 15 && mouseX >= gridX && mouseY >= gridY) {
                grid[gy * 15 + gx] = drawState;
                return true;
            }
        }
        return super.method_25403(click, deltaX, deltaY);
    }

    @Override
    public boolean method_25406(class_11909 click) {
        // Any release ends the stroke, wherever it happens.
        isDrawing = false;
        return super.method_25406(click);
    }

    private void clear() {
        for (int i = 0; i < 225; i++) grid[i] = false;
    }

    private void mirrorX() {
        for (int y = 0; y < 15; y++) {
            for (int x = 0; x < 7; x++) {
                // Columns 0 to 6 are copied onto columns 14 to 8, so the earlier right half is
                // lost; the centre column 7 is unchanged.
                grid[y * 15 + (14 - x)] = grid[y * 15 + x];
            }
        }
    }

    private void mirrorY() {
        for (int x = 0; x < 15; x++) {
            for (int y = 0; y < 7; y++) {
                // Rows 0 to 6 overwrite rows 14 to 8 column by column; row 7 is unchanged.
                grid[(14 - y) * 15 + x] = grid[y * 15 + x];
            }
        }
    }

    private void fillCenter() {
        // Sets the 3 by 3 block of rows and columns 6 to 8 around the centre cell (7, 7) and
        // leaves other cells as they are.
        for (int y = 6; y <= 8; y++) {
            for (int x = 6; x <= 8; x++) {
                grid[y * 15 + x] = true;
            }
        }
    }

    @Override
    public void method_25419() {
        // Saving runs before the screen switch, so every close through this method, Save & Close
        // included, saves the grid.
        mod.saveCustomGrid();
        this.field_22787.method_1507(parent);
    }

    @Override
    public boolean method_25421() {
        return false;
    }
}
