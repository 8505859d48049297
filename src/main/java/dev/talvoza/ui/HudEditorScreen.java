/*
 * Lets the player reposition, rescale and disable HUD elements with the mouse. A press selects the
 * element under the cursor via HudRenderEngine and arms resizing if it lands on the bottom-right
 * handle, otherwise dragging. Drag events then update scale or position until release clears both
 * modes. selectedMod persists between clicks and drives the info line, the red close box and
 * scroll scaling. Closing the screen saves HUD positions through ConfigManager.
 */
package dev.talvoza.ui;

import dev.talvoza.config.ConfigManager;
import dev.talvoza.core.AbstractMod;
import dev.talvoza.core.HudRenderEngine;
import dev.talvoza.ui.theme.MoonTheme;

import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;

/**
 * HUD Editor screen. Shows all HUD elements with borders,
 * allows dragging to reposition, resizing, and clicking to select/disable.
 */
public class HudEditorScreen extends class_437 {

    /**
     * Element whose info and close box are drawn; kept across clicks and cleared by clicking empty
     * space or its close box.
     */
    private AbstractMod selectedMod = null;
    /**
     * draggingMod and resizingMod are set only between a press and its release, and a given press
     * sets only one of them.
     */
    private AbstractMod draggingMod = null;
    private AbstractMod resizingMod = null;
    /**
     * Cursor position relative to the element's top-left at press time, so the element keeps its
     * grip point instead of jumping its corner to the cursor.
     */
    private double dragOffsetX, dragOffsetY;
    /**
     * Scale and cursor position captured when a resize starts; resizing is measured from these,
     * not from the previous drag event.
     */
    private double startScale, startMouseX, startMouseY;

    public HudEditorScreen() {
        super(class_2561.method_43470("HUD Editor"));
    }

    public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
        // Semi-transparent overlay
        ctx.method_25294(0, 0, this.field_22789, this.field_22790, 0x40000000);

        // Render all HUD elements with borders
        HudRenderEngine.getInstance().renderAllWithBorders(ctx, delta, selectedMod);

        // Title
        String title = "Drag HUD elements to reposition \u2014 Click to select \u2014 ESC to close";
        MoonTheme.drawCenteredText(ctx, title, this.field_22789 / 2, 8, 0xFFAAAAAA);

        // Center guide lines for reference
        int centerX = this.field_22789 / 2;
        int centerY = this.field_22790 / 2;
        // Dashed guides: 2-pixel dashes every 4 pixels along the vertical and horizontal center
        // lines.
        for (int y = 0; y < this.field_22790; y += 4) {
            ctx.method_25294(centerX, y, centerX + 1, y + 2, 0x30FFFFFF);
        }
        for (int x = 0; x < this.field_22789; x += 4) {
            ctx.method_25294(x, centerY, x + 2, centerY + 1, 0x30FFFFFF);
        }

        // Show selected mod info
        if (selectedMod != null) {
            // Coordinates are truncated to int for display and scale is shown to one decimal, e.g.
            // 1.25 displays as 1.3.
            String info = selectedMod.getName() + " \u2014 X: " + (int) selectedMod.getHudX()
                    + " Y: " + (int) selectedMod.getHudY()
                    + " Scale: " + String.format("%.1f",
                    selectedMod.getHudScale());
            MoonTheme.drawCenteredText(ctx, info, this.field_22789 / 2, this.field_22790 - 20, 0xFF49ADD7);

            // Disable X button at top-right of element
            int x = (int) selectedMod.getHudX();
            int y = (int) selectedMod.getHudY();
            // Drawn size is base size times scale; the 12x12 close box sits inside the element's
            // top-right corner and must match the hit test in method_25402.
            int w = (int) (selectedMod.getHudWidth() * selectedMod.getHudScale());
            int h = (int) (selectedMod.getHudHeight() * selectedMod.getHudScale());

            ctx.method_25294(x + w - 12, y, x + w, y + 12, 0xFFCC0000);
            MoonTheme.drawCenteredText(ctx, "x", x + w - 6, y + 2, 0xFFFFFFFF);
        }
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        double mouseX = click.comp_4798();
        double mouseY = click.comp_4799();

        // Check if clicking X button on selected mod
        if (selectedMod != null) {
            int x = (int) selectedMod.getHudX();
            int y = (int) selectedMod.getHudY();
            int w = (int) (selectedMod.getHudWidth() * selectedMod.getHudScale());
            int h = (int) (selectedMod.getHudHeight() * selectedMod.getHudScale());

            if (mouseX >= x + w - 12 && mouseX <= x + w && mouseY >= y && mouseY <= y + 12) {
                selectedMod.setEnabled(false);
                selectedMod = null;
                ConfigManager.getInstance().saveSettings();
                return true;
            }
        }

        // Find mod under cursor
        AbstractMod mod = HudRenderEngine.getInstance().getModAt(mouseX, mouseY);
        // Any hit selects the element before the choice between resizing and dragging is made.
        if (mod != null) {
            selectedMod = mod;

            // Check for resize handle (bottom-right corner)
            int x = (int) mod.getHudX();
            int y = (int) mod.getHudY();
            int w = (int) (mod.getHudWidth() * mod.getHudScale());
            int h = (int) (mod.getHudHeight() * mod.getHudScale());
            int handleSize = 6;

            // The handle is a 12x12 square centered on the bottom-right corner; e.g. an element at
            // (100, 40) drawn 50x20 takes presses at x 144..156 and y 54..66.
            if (mouseX >= x + w - handleSize && mouseX <= x + w + handleSize
                    && mouseY >= y + h - handleSize && mouseY <= y + h + handleSize) {
                resizingMod = mod;
                startScale = mod.getHudScale();
                startMouseX = mouseX;
                startMouseY = mouseY;
            } else {
                // Start dragging
                draggingMod = mod;
                // E.g. pressing at (110, 50) on an element at (100, 40) stores an offset of (10,
                // 10).
                dragOffsetX = mouseX - mod.getHudX();
                dragOffsetY = mouseY - mod.getHudY();
            }
            return true;
        } else {
            // A press on empty space clears the selection, then falls through to the default
            // handler.
            selectedMod = null;
        }

        return super.method_25402(click, doubled);
    }

    @Override
    public boolean method_25403(class_11909 click, double deltaX, double deltaY) {
        double mouseX = click.comp_4798();
        double mouseY = click.comp_4799();

        if (resizingMod != null) {
            double diffX = mouseX - startMouseX;
            double diffY = mouseY - startMouseY;
            // Uses the larger of the two axis movements since the press, at 100 pixels per 1.0 of
            // scale: from 1.0, moving 30 right and 10 down gives 1.3, while moving up and left
            // lowers it.
            double diff = Math.max(diffX, diffY);
            float newScale = (float) (startScale + diff / 100.0);
            resizingMod.setHudScale(newScale);
            return true;
        }

        if (draggingMod != null) {
            double newX = mouseX - dragOffsetX;
            double newY = mouseY - dragOffsetY;

            // Snap via the render engine
            HudRenderEngine engine = HudRenderEngine.getInstance();
            int w = (int) (draggingMod.getHudWidth() * draggingMod.getHudScale());
            int h = (int) (draggingMod.getHudHeight() * draggingMod.getHudScale());
            // Snapping runs before clamping, so snapping cannot push the element past the screen
            // edges; an element wider than the screen ends up at x 0.
            newX = engine.snapX(newX, w);
            newY = engine.snapY(newY, h);

            // Clamp to screen
            newX = Math.max(0, Math.min(this.field_22789 - w, newX));
            newY = Math.max(0, Math.min(this.field_22790 - h, newY));

            draggingMod.setHudX(newX);
            draggingMod.setHudY(newY);
            return true;
        }

        return super.method_25403(click, deltaX, deltaY);
    }

    @Override
    public boolean method_25406(class_11909 click) {
        // Any release ends both modes, while the selection stays.
        draggingMod = null;
        resizingMod = null;

        return super.method_25406(click);
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        if (selectedMod != null) {
            // Each scroll step changes scale by 0.1 times the vertical amount, wherever the cursor
            // is.
            float newScale = selectedMod.getHudScale() + (float) verticalAmount * 0.1f;
            selectedMod.setHudScale(newScale);
            return true;
        }
        return super.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount);
    }

    public boolean method_25421() {
        return false;
    }

    @Override
    public void method_25419() {
        // Positions are saved once on close, not on each drag event.
        ConfigManager.getInstance().saveHudPositions();
        super.method_25419();
    }
}
