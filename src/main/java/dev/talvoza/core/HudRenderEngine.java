/*
 * Draws each enabled HUD module that ModManager reports, shifted to its position and scaled, and
 * in an edit view adds outlines, corner handles and a name label, with the selected module in
 * another colour. Hit-testing walks the same list backwards, so the module drawn last is picked
 * first. snapX and snapY pull a dragged coordinate onto an edge or the centre, and
 * placeModNonOverlapping searches a grid for a slot clear of the others. Each module draws inside
 * its own matrix push, popped in finally, so one module's transform or failure does not carry to
 * the next.
 */
package dev.talvoza.core;

import dev.talvoza.TalvoZa;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_310;
import net.minecraft.class_332;

/**
 * Central engine that renders all enabled HUD modules.
 */
public class HudRenderEngine {

    private static HudRenderEngine instance;

    /** Snap distance in pixels */
    private static final int SNAP_DISTANCE = 5;

    private HudRenderEngine() {}

    public static HudRenderEngine getInstance() {
        if (instance == null) {
            instance = new HudRenderEngine();
        }
        return instance;
    }

    /** Logs that the engine is ready */
    public void init() {
        TalvoZa.LOGGER.info("HudRenderEngine initialized");
    }

    /**
     * Main render call for all enabled HUD mods
     */
    public void renderAll(class_332 context, float tickDelta) {
        class_310 mc = class_310.method_1551();
        if (mc.field_1724 == null) return;
        // Only render HUD when not in a menu
        if (mc.field_1755 != null) return;

        // Registration order from ModManager, so modules later in the list are painted over
        // earlier ones.
        List<AbstractMod> hudMods = ModManager.getInstance().getEnabledHudMods();

        for (AbstractMod mod : hudMods) {
            try {
                context.method_51448().pushMatrix();
                // Translate before scale: the module draws in local coordinates with (0,0) at its
                // top-left, and its scale grows it from that corner rather than from the screen
                // origin.
                context.method_51448().translate(
                        (float) mod.getHudX(),
                        (float) mod.getHudY()
                );
                context.method_51448().scale(mod.getHudScale(), mod.getHudScale());

                mod.onRender(context, tickDelta);
            } catch (Exception e) {
                // Caught per module, so a failing module is logged by message only and the rest of
                // the list still renders.
                TalvoZa.LOGGER.error("Error rendering HUD mod {}: {}", mod.getName(), e.getMessage());
            } finally {
                // Runs even after an exception, keeping pushes and pops balanced across the loop.
                context.method_51448().popMatrix();
            }
        }
    }

    /**
     * Render with edit-mode borders
     */
    public void renderAllWithBorders(class_332 context, float tickDelta, AbstractMod selectedMod) {
        // Unlike renderAll, there is no player or open-screen check here.
        List<AbstractMod> hudMods = ModManager.getInstance().getEnabledHudMods();

        for (AbstractMod mod : hudMods) {
            try {
                context.method_51448().pushMatrix();
                context.method_51448().translate(
                        (float) mod.getHudX(),
                        (float) mod.getHudY()
                );
                context.method_51448().scale(mod.getHudScale(), mod.getHudScale());

                // Actually render the mod content
                mod.onRender(context, tickDelta);

                // Draw border outline
                int borderColor = (mod == selectedMod) ? 0xFF49ADD7 : 0x80FFFFFF;
                // Width and height are in the module's unscaled units; the scale already on the
                // matrix stretches the outline to match the drawn content.
                int w = mod.getHudWidth();
                int h = mod.getHudHeight();

                // Top
                context.method_25294(0, 0, w, 1, borderColor);
                // Bottom
                context.method_25294(0, h - 1, w, h, borderColor);
                // Left
                context.method_25294(0, 0, 1, h, borderColor);
                // Right
                context.method_25294(w - 1, 0, w, h, borderColor);

                // Corner handles
                int handleSize = 3;
                // The selected module gets opaque white handles; others reuse their translucent
                // white border colour.
                int handleColor = (mod == selectedMod) ? 0xFFFFFFFF : borderColor;
                // TL
                context.method_25294(-1, -1, handleSize, 1, handleColor);
                // Each handle is two 3-unit strips forming an L that sticks one unit outside the
                // box, e.g. x -1..3, y -1..1 and x -1..1, y -1..3 at the top-left.
                context.method_25294(-1, -1, 1, handleSize, handleColor);
                // TR
                context.method_25294(w - handleSize, -1, w + 1, 1, handleColor);
                context.method_25294(w - 1, -1, w + 1, handleSize, handleColor);
                // BL
                context.method_25294(-1, h - 1, handleSize, h + 1, handleColor);
                context.method_25294(-1, h - handleSize, 1, h + 1, handleColor);
                // BR
                context.method_25294(w - handleSize, h - 1, w + 1, h + 1, handleColor);
                context.method_25294(w - 1, h - handleSize, w + 1, h + 1, handleColor);

                // Name label
                context.method_51448().pushMatrix();
                // At half scale every coordinate is doubled, so y = h*2 - 10 lands 5 module units
                // above the bottom edge and x = 4 lands 2 units in.
                context.method_51448().scale(0.5f, 0.5f);
                context.method_51433(class_310.method_1551().field_1772,
                        mod.getName(), 4, h * 2 - 10, borderColor, false);
                // Pops only the label's half scale; the module's own transform is popped in
                // finally.
                context.method_51448().popMatrix();
            } catch (Exception e) {
                TalvoZa.LOGGER.error("Error rendering HUD border for {}: {}", mod.getName(), e.getMessage());
            } finally {
                context.method_51448().popMatrix();
            }
        }
    }

    /**
     * Get the mod at the given screen position
     */
    public AbstractMod getModAt(double mouseX, double mouseY) {
        List<AbstractMod> hudMods = ModManager.getInstance().getEnabledHudMods();
        // Iterate in reverse so top-rendered mods get picked first
        for (int i = hudMods.size() - 1; i >= 0; i--) {
            AbstractMod mod = hudMods.get(i);
            double x = mod.getHudX();
            double y = mod.getHudY();
            // The hit box uses the scaled size from the top-left corner, matching the render
            // transform; width 50 at scale 1.5 covers 75 pixels.
            double w = mod.getHudWidth() * mod.getHudScale();
            double h = mod.getHudHeight() * mod.getHudScale();
            // Edges are inclusive; null is returned when no module lies under the pointer.
            if (mouseX >= x && mouseX <= x + w && mouseY >= y && mouseY <= y + h) {
                return mod;
            }
        }
        return null;
    }

    /**
     * Snap an X position to screen edges/center
     */
    public double snapX(double x, int modWidth) {
        class_310 mc = class_310.method_1551();
        if (mc == null || mc.method_22683() == null) return x;
        int screenWidth = mc.method_22683().method_4486();
        // Checked in order left edge, centre, right edge, snapping only at a distance strictly
        // under 5; with width 480 and modWidth 100 the centre is 190, so x 187 becomes 190 while x
        // 185 stays.
        int centerX = (screenWidth - modWidth) / 2;

        if (Math.abs(x) < SNAP_DISTANCE) return 0;
        if (Math.abs(x - centerX) < SNAP_DISTANCE) return centerX;
        if (Math.abs(x - (screenWidth - modWidth)) < SNAP_DISTANCE) return screenWidth - modWidth;

        return x;
    }

    /**
     * Same rule as snapX on the vertical axis: top, centre, then bottom.
     */
    public double snapY(double y, int modHeight) {
        class_310 mc = class_310.method_1551();
        if (mc == null || mc.method_22683() == null) return y;
        int screenHeight = mc.method_22683().method_4502();
        int centerY = (screenHeight - modHeight) / 2;

        if (Math.abs(y) < SNAP_DISTANCE) return 0;
        if (Math.abs(y - centerY) < SNAP_DISTANCE) return centerY;
        if (Math.abs(y - (screenHeight - modHeight)) < SNAP_DISTANCE) return screenHeight - modHeight;

        return y;
    }

    /**
     * Place a given HUD mod at a non-overlapping free position within the screen.
     * Uses a simple grid search and chooses the first free slot.
     */
    public void placeModNonOverlapping(AbstractMod mod) {
        class_310 mc = class_310.method_1551();
        if (mc == null || mc.method_22683() == null) return;

        int screenWidth = mc.method_22683().method_4486();
        int screenHeight = mc.method_22683().method_4502();

        int modW = (int) (mod.getHudWidth() * mod.getHudScale());
        int modH = (int) (mod.getHudHeight() * mod.getHudScale());

        // Collect occupied rectangles from all enabled HUD mods (except this one)
        List<AbstractMod> hudMods = ModManager.getInstance().getEnabledHudMods();
        List<double[]> rects = new ArrayList<>();
        for (AbstractMod m : hudMods) {
            if (m == mod) continue;
            double x = m.getHudX();
            double y = m.getHudY();
            double w = m.getHudWidth() * m.getHudScale();
            double h = m.getHudHeight() * m.getHudScale();
            rects.add(new double[]{x, y, w, h});
        }

        // The grid step is half the smaller side but never under 6; an 80x20 module steps by 10,
        // an 8x8 one by 6.
        int step = Math.max(6, Math.min(modW, modH) / 2);
        int padding = 4;

        // Rows go top to bottom and each row left to right, starting 5 in and keeping a 5-pixel
        // margin, so the highest clear row wins, then its leftmost slot.
        for (int y = SNAP_DISTANCE; y + modH <= screenHeight - SNAP_DISTANCE; y += step) {
            for (int x = SNAP_DISTANCE; x + modW <= screenWidth - SNAP_DISTANCE; x += step) {
                boolean ok = true;
                for (double[] r : rects) {
                    // The candidate is grown by the 4-pixel padding on every side, so a slot is
                    // clear only with at least 4 pixels between it and each other module.
                    if (rectsOverlap(x - padding, y - padding, modW + padding * 2, modH + padding * 2,
                                     r[0], r[1], r[2], r[3])) {
                        ok = false;
                        break;
                    }
                }
                if (ok) {
                    mod.setHudX(x);
                    mod.setHudY(y);
                    return;
                }
            }
        }
        // If no free spot found, leave where it is
    }

    private boolean rectsOverlap(double ax, double ay, double aw, double ah, double bx, double by, double bw, double bh) {
        // Touching edges do not count as overlap because of <=; a box spanning x 0..10 and one
        // starting at x 10 are apart.
        return !(ax + aw <= bx || bx + bw <= ax || ay + ah <= by || by + bh <= ay);
    }

}
