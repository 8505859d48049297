/*
 * A full-screen menu with four modes (a mod card grid, a credits page, a waypoint list and a HUD
 * layout editor) that share one panel, top bar and sidebar. Drawing and click handling each
 * recompute the same geometry from the panel fields and the layout constants, so a change to one
 * side must be mirrored in the other. The grid shows a filtered copy of the manager's mods,
 * rebuilt whenever the search text or filter changes. Wheel input moves a target offset that
 * drawing eases toward, and the scroll limits used for clamping are only refreshed while drawing.
 * Toggles, waypoint edits, HUD positions and a final full save on close go through the config
 * manager.
 */
package dev.talvoza.ui;

import dev.talvoza.config.ConfigManager;
import dev.talvoza.core.AbstractMod;
import dev.talvoza.core.HudRenderEngine;
import dev.talvoza.core.ModCategory;
import dev.talvoza.core.ModManager;
import dev.talvoza.mods.utility.WaypointsMod;
import dev.talvoza.ui.theme.AnimationUtils;
import dev.talvoza.ui.theme.MoonTheme;
import dev.talvoza.util.Waypoint;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.class_10799;
import net.minecraft.class_1109;
import net.minecraft.class_11905;
import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3298;
import net.minecraft.class_332;
import net.minecraft.class_3417;
import net.minecraft.class_437;

import org.joml.Matrix3x2fStack;
import org.lwjgl.glfw.GLFW;

/**
 * Keeps all menu state in instance fields, so the chosen tab, search text, scroll positions and
 * selection last only as long as this screen object.
 */
public class ModGridScreen extends class_437 {

    /**
     * GRID, SETTINGS and WAYPOINTS are drawn inside the panel, while HUD replaces the whole panel
     * with the HUD layout editor; SETTINGS is the state behind the CREDITS tab.
     */
    private enum State {
        GRID, HUD, SETTINGS, WAYPOINTS
    }

    /**
     * Read by drawing and every input handler to decide which layout and hit areas apply; only tab
     * clicks, the sidebar bottom area and the HUD Done button change it.
     */
    private State currentState = State.GRID;

    // Logo and gear textures
    private static final class_2960 LOGO = class_2960.method_60655("talvoza",
            "textures/gui/moon_logo.png");
    private static final class_2960 GEAR_ICON = class_2960.method_60655("talvoza",
            "textures/gui/icons/gear.png");
    /**
     * Lazily filled cache for the texture drawn on every card's OPTIONS row, so the resource
     * lookup runs at most once per screen instance once it succeeds or falls back.
     */
    private class_2960 activeGearIcon = null;

    /**
     * Returns the gear texture only when the resource can be opened and its stream reports more
     * than 10 bytes available. A missing client, missing resource manager, absent resource or any
     * exception all store the iron ingot texture instead, and whichever result is stored is
     * returned from then on.
     */
    private class_2960 getActiveGearIcon() {
        if (activeGearIcon == null) {
            try {
                if (field_22787 != null && field_22787.method_1478() != null) {
                    Optional<class_3298> resource = field_22787.method_1478()
                            .method_14486(GEAR_ICON);
                    if (resource.isPresent()) {
                        InputStream stream = resource.get().method_14482();
                        // Fall back to the iron ingot if the gear texture looks empty
                        if (stream.available() > 10) {
                            activeGearIcon = GEAR_ICON;
                        } else {
                            activeGearIcon = class_2960.method_60655("minecraft", "textures/item/iron_ingot.png");
                        }
                        stream.close();
                    } else {
                        activeGearIcon = class_2960.method_60655("minecraft", "textures/item/iron_ingot.png");
                    }
                } else {
                    activeGearIcon = class_2960.method_60655("minecraft", "textures/item/iron_ingot.png");
                }
            } catch (Exception e) {
                activeGearIcon = class_2960.method_60655("minecraft", "textures/item/iron_ingot.png");
            }
        }
        return activeGearIcon;
    }

    /**
     * Only the names are drawn in the sidebar; selectedProfile indexes into this array and stays
     * at 0 because no input handler changes it.
     */
    private final String[] profiles = { "Default", "UHC", "Hypixel Skyblock", "Survival" };
    private int selectedProfile = 0;

    /**
     * Holds either the String "ALL" or "NEW" or a ModCategory. Only a ModCategory narrows the list
     * in updateFilters, so both strings show every mod that matches the search, and tab
     * highlighting compares with equals for strings and == for categories.
     */
    private Object selectedFilter = "ALL"; // "ALL", "NEW", or category
    private String searchText = "";
    private boolean searchFocused = false;

    /**
     * Rebuilt from scratch by updateFilters; drawing and card hit-testing both index into it, so a
     * card's position always follows its index here.
     */
    private List<AbstractMod> filteredMods = new ArrayList<>();
    /**
     * Eased value used for drawing and hit-testing; the wheel only moves targetScrollOffset.
     */
    private double scrollOffset = 0;
    private double targetScrollOffset = 0;
    /**
     * Written by renderGridContent each time the grid is drawn, so the wheel clamps against the
     * limit from the last drawn frame and stays at 0 until the grid has been drawn once.
     */
    private double maxScroll = 0;

    // Positions & sizes
    private int panelX, panelY, panelW, panelH;
    /**
     * Height of the top bar; the content area and the sidebar both start this many pixels below
     * panelY.
     */
    private static final int TOP_BAR_H = 46;
    /**
     * Width of the left sidebar; the content area starts one pixel further right to leave room for
     * the divider.
     */
    private static final int SIDEBAR_W = 160;
    /**
     * Vertical space reserved above the mod grid for the filter tabs and search box.
     */
    private static final int FILTER_BAR_H = 36;
    /**
     * Card height shared by drawing, hit-testing and the scroll limit; the OPTIONS row at +66 and
     * the toggle at +90 through +116 sit inside it.
     */
    private static final int CARD_H = 116;

    // HUD
    private AbstractMod selectedMod = null;
    /**
     * Set only while a HUD element is being dragged; cleared on any button release in HUD mode.
     */
    private AbstractMod draggingMod = null;
    /**
     * Distance from the element's HUD origin to the grab point, so dragging keeps the cursor on
     * the same spot of the element instead of snapping its corner to the cursor.
     */
    private double dragOffsetX, dragOffsetY;

    // Waypoints
    private double waypointScrollOffset = 0;
    /**
     * Wheel target for the waypoint list; waypointScrollOffset eases toward it during drawing.
     */
    private double targetWaypointScroll = 0;
    /**
     * Updated only when at least one waypoint is drawn, because the empty-list path returns before
     * computing it.
     */
    private double maxWaypointScroll = 0;
    /**
     * The waypoint whose name is being typed; matched by reference when drawing, so the copied
     * list still finds it.
     */
    private Waypoint editingWaypoint = null;
    /**
     * Edited name kept apart from the waypoint until Enter or Escape commits it, so an abandoned
     * edit leaves the waypoint unchanged.
     */
    private String editingNameText = "";

    public ModGridScreen() {
        // The title component is passed to the superclass; the top bar text is drawn separately by
        // renderTopBar.
        super(class_2561.method_43470("Moon Client - Menu"));
    }

    /**
     * Sizes the panel from the current screen size and rebuilds the filtered list, so layout and
     * mod list are fresh each time this runs.
     */
    @Override
    protected void method_25426() {
        super.method_25426();
        // The panel takes 90% of the screen, capped at 860 by 520. For example, a 960 by 540
        // screen gives min(864, 860) = 860 wide and min(486, 520) = 486 high, centered at panelX
        // 50 and panelY 27.
        panelW = Math.min((int) (this.field_22789 * 0.9), 860);
        panelH = Math.min((int) (this.field_22790 * 0.9), 520);
        panelX = (this.field_22789 - panelW) / 2;
        panelY = (this.field_22790 - panelH) / 2;
        // Without this call the grid would stay empty until the first search or filter change.
        updateFilters();
    }

    /**
     * Keeps every mod whose lower-cased name contains the lower-cased search text (an empty search
     * matches all) and, when the filter is a category, whose category is that one. Manager order
     * is kept.
     */
    private void updateFilters() {
        filteredMods.clear();
        String lowerSearch = searchText.toLowerCase();
        for (AbstractMod mod : ModManager.getInstance().getAllMods()) {
            if (!lowerSearch.isEmpty() && !mod.getName().toLowerCase().contains(lowerSearch)) {
                continue;
            }
            if (selectedFilter instanceof ModCategory) {
                if (mod.getCategory() != (ModCategory) selectedFilter)
                    continue;
            }
            filteredMods.add(mod);
        }
    }

    /**
     * Draws the current mode. HUD mode draws only the editor and returns early, so scroll easing
     * and the panel are skipped there.
     */
    @Override
    public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
        if (currentState == State.HUD) {
            renderHudMode(ctx, mouseX, mouseY, delta);
            return;
        }
        // Smoothly interpolate scroll offsets for fluid scrolling
        scrollOffset = AnimationUtils.animate((float) scrollOffset, (float) targetScrollOffset, 0.4f);
        // Both offsets move 0.4 of the way toward their targets on each call, if
        // AnimationUtils.animate behaves as a linear step. Easing the waypoint list here as well
        // keeps it in step even while another tab is visible.
        waypointScrollOffset = AnimationUtils.animate((float) waypointScrollOffset, (float) targetWaypointScroll, 0.4f);

        // Full-screen overlay
        ctx.method_25294(0, 0, this.field_22789, this.field_22790, 0x800A0A0A);

        // Main outer panel background (dark)
        MoonTheme.drawRoundedRect(ctx, panelX, panelY, panelW, panelH, 6, 0xFF0A0A0A);

        // ──── Top Bar ────
        renderTopBar(ctx, mouseX, mouseY);

        // ──── Left Sidebar ────
        renderLeftSidebar(ctx, mouseX, mouseY);

        // ──── Main Content ────
        int contentX = panelX + SIDEBAR_W + 1;
        // These four values describe the area right of the sidebar and under the top bar; mouse
        // handling recomputes them with the same formulas.
        int contentY = panelY + TOP_BAR_H;
        int contentW = panelW - SIDEBAR_W - 1;
        int contentH = panelH - TOP_BAR_H;

        // The grid, credits and waypoints views all receive the same content rectangle.
        if (currentState == State.GRID) {
            renderGridContent(ctx, contentX, contentY, contentW, contentH, mouseX, mouseY);
        } else if (currentState == State.SETTINGS) {
            renderCreditsContent(ctx, contentX, contentY, contentW, contentH, mouseX, mouseY);
        } else if (currentState == State.WAYPOINTS) {
            renderWaypointsContent(ctx, contentX, contentY, contentW, contentH, mouseX, mouseY);
        }
    }

    /**
     * Draws the logo, title, three navigation tabs and the close button; the tab offsets and the
     * close button box must match the hit tests in the click handler.
     */
    private void renderTopBar(class_332 ctx, int mouseX, int mouseY) {
        int topBarY = panelY;

        // Logo icon
        ctx.method_25290(class_10799.field_56883, LOGO, panelX + 16, topBarY + 14, 0, 0, 18, 18, 18, 18);

        // Title
        MoonTheme.drawTextWithShadow(ctx, "MOON CLIENT", panelX + 42, topBarY + 19, 0xFFFFFFFF);

        // Navigation Tabs
        int tabX = panelX + (panelW - 200) / 2 - 50;
        // Tabs sit at fixed offsets of 0, 70 and 150 from tabX whatever their text width. With
        // panelX 50 and panelW 860, tabX = 50 + 330 - 50 = 330.
        renderTopTab(ctx, "MODS", tabX, topBarY + 14, currentState == State.GRID, mouseX, mouseY);
        renderTopTab(ctx, "CREDITS", tabX + 70, topBarY + 14, currentState == State.SETTINGS, mouseX, mouseY);
        renderTopTab(ctx, "WAYPOINTS", tabX + 150, topBarY + 14, currentState == State.WAYPOINTS, mouseX, mouseY);

        // Close button X (with scale animation)
        int closeX = panelX + panelW - 32;
        // The close button is an 18 by 18 box whose hover test uses inclusive edges, as the click
        // handler does.
        int closeY = topBarY + 14;
        boolean closeHover = mouseX >= closeX && mouseX <= closeX + 18 && mouseY >= closeY && mouseY <= closeY + 18;
        
        // Animation state is looked up by a fixed key, so its hover progress carries across
        // frames.
        AnimationUtils.AnimationState cState = AnimationUtils.getState("grid_close_btn");
        cState.update(closeHover, 1f);
        
        // Translating to the button's center, scaling, then translating back makes the scale grow
        // around the center rather than the top-left corner; the pop restores the matrix so later
        // drawing is not scaled.
        Matrix3x2fStack matrices = ctx.method_51448();
        matrices.pushMatrix();
        matrices.translate(closeX + 9f, closeY + 9f);
        matrices.scale(cState.scale, cState.scale);
        matrices.translate(-(closeX + 9f), -(closeY + 9f));
        
        // The fill blends from dark gray to red as hoverAlpha rises, so the color follows the same
        // animation as the scale.
        int closeColor = MoonTheme.lerpColor(0xFF1A1B1E, 0xFFDA5A57, cState.hoverAlpha);
        MoonTheme.drawRoundedRect(ctx, closeX, closeY, 18, 18, 4, closeColor);
        MoonTheme.drawCenteredText(ctx, "x", closeX + 9, closeY + 4, 0xFFFFFFFF);
        
        matrices.popMatrix();

        // Horizontal divider under top bar
        MoonTheme.drawSeparator(ctx, panelX, topBarY + TOP_BAR_H, panelW);
    }

    /**
     * Draws the profile rows, the vertical divider and the save button at the bottom of the
     * sidebar.
     */
    private void renderLeftSidebar(class_332 ctx, int mouseX, int mouseY) {
        int sidebarX = panelX;
        int sidebarY = panelY + TOP_BAR_H;

        // Profiles list
        for (int i = 0; i < profiles.length; i++) {
            // Each profile row is 24 pixels tall starting 8 below the sidebar top; the third row
            // (i = 2) begins 56 pixels down.
            int py = sidebarY + 8 + i * 24;
            boolean pActive = i == selectedProfile;
            boolean pHover = mouseX >= sidebarX && mouseX <= sidebarX + SIDEBAR_W && mouseY >= py
                    && mouseY < py + 24;

            // Active rows take priority over hover; a fully transparent value means no background
            // is drawn at all.
            int bg = pActive ? 0xFF2A2C30 : (pHover ? 0xFF222428 : 0x00000000);
            if (bg != 0x00000000) {
                ctx.method_25294(sidebarX, py, sidebarX + SIDEBAR_W, py + 24, bg);
            }

            // Active indicator bar
            if (pActive) {
                ctx.method_25294(sidebarX, py + 2, sidebarX + 3, py + 22, 0xFF49ADD7);
            }

            ctx.method_51433(field_22787.field_1772, profiles[i], sidebarX + 16, py + 8,
                    pActive ? 0xFFFFFFFF : 0xFFAAAAAA, false);
        }

        // Vertical divider line
        MoonTheme.drawSeparator(ctx, sidebarX + SIDEBAR_W, sidebarY, 1);
        ctx.method_25294(sidebarX + SIDEBAR_W, sidebarY, sidebarX + SIDEBAR_W + 1, panelY + panelH, 0xFF2A2A2A);

        // Save Profile button (bottom)
        int editHudY = panelY + panelH - 34;
        // The save button sits 30 pixels above the area 34 pixels from the panel bottom that the
        // click handler treats as the HUD editor switch.
        int saveProfY = editHudY - 30;
        boolean spHover = mouseX >= sidebarX + 8 && mouseX <= sidebarX + SIDEBAR_W - 8 && mouseY >= saveProfY && mouseY <= saveProfY + 24;
        MoonTheme.drawRoundedRect(ctx, sidebarX + 8, saveProfY, SIDEBAR_W - 16, 24, 4, spHover ? 0xFF222428 : 0xFF121315);
        MoonTheme.drawCenteredText(ctx, "SAVE AS NEW PROFILE", sidebarX + SIDEBAR_W / 2, saveProfY + 8, 0xFFAAAAAA);
    }

    /**
     * Draws the filter tabs, search box and the scrolled three-column card grid, then computes
     * maxScroll and the scrollbar from the same numbers.
     */
    private void renderGridContent(class_332 ctx, int cx, int cy, int cw, int ch, int mouseX, int mouseY) {
        // ──── Filter Bar ────
        int fx = cx + 10;
        // Each call returns its tab width plus a 6 pixel gap, moving the next tab right; the click
        // handler adds text width plus 22 to match.
        fx += renderFilterTab(ctx, "ALL", selectedFilter.equals("ALL"), fx, cy + 10, mouseX, mouseY);
        fx += renderFilterTab(ctx, "NEW", selectedFilter.equals("NEW"), fx, cy + 10, mouseX, mouseY);
        fx += renderFilterTab(ctx, "HUD", selectedFilter == ModCategory.HUD, fx, cy + 10, mouseX, mouseY);
        fx += renderFilterTab(ctx, "PERFORMANCE", selectedFilter == ModCategory.PERFORMANCE, fx, cy + 10, mouseX, mouseY);
        fx += renderFilterTab(ctx, "UTILITY", selectedFilter == ModCategory.UTILITY, fx, cy + 10, mouseX, mouseY);

        // Search Bar
        int searchW = 120;
        // The search box is fixed at 120 wide and right-aligned 12 pixels from the content edge.
        int searchX = cx + cw - searchW - 12;
        int searchBoxY = cy + 8;
        MoonTheme.drawRoundedRect(ctx, searchX, searchBoxY, searchW, 20, 4, 0xFF1A1B1E);
        
        // The placeholder shows only while the box is empty and unfocused; when focused, an
        // underscore is appended during the first half of each second for a blinking cursor.
        String sDisp = searchText.isEmpty() && !searchFocused ? "Search..." : searchText + (searchFocused && System.currentTimeMillis() % 1000 < 500 ? "_" : "");
        ctx.method_51433(field_22787.field_1772, sDisp, searchX + 8, searchBoxY + 6, searchFocused ? 0xFFFFFFFF : 0xFF666666, false);

        // ──── Mod Grid ────
        int gridX = cx;
        // The grid begins below the filter bar and fills the rest of the content height.
        int gridY = cy + FILTER_BAR_H;
        int gridW = cw;
        int gridH = ch - FILTER_BAR_H;

        // Enable scissor for grid scrolling
        ctx.method_44379(gridX, gridY, gridX + gridW, gridY + gridH);

        // With contentW 699, cards are (699 - 12 * 4) / 3 = 217 wide, leaving a 12 pixel gap
        // around and between every card.
        int cols = 3;
        int gap = 12;
        int cardW = (gridW - gap * (cols + 1)) / cols;

        // Subtracting the eased offset shifts the whole grid up as the user scrolls.
        int drawY = gridY + gap - (int) scrollOffset;
        for (int i = 0; i < filteredMods.size(); i++) {
            AbstractMod mod = filteredMods.get(i);
            int row = i / cols;
            int col = i % cols;
            int x = gridX + gap + col * (cardW + gap);
            int y = drawY + row * (CARD_H + gap);

            // Only render if visible
            if (y + CARD_H > gridY && y < gridY + gridH) {
                // Cards wholly above or below the clipped grid area are skipped, so only rows in
                // view cost drawing.
                renderModCard(ctx, mod, x, y, cardW, mouseX, mouseY);
            }
        }

        // Compute scroll limits
        int rows = (int) Math.ceil((double) filteredMods.size() / cols);
        // Content height is rows times card plus gap, plus one trailing gap, minus the visible
        // height. With 10 mods there are 4 rows, 4 * 128 + 12 = 524, and a 404 pixel grid gives
        // maxScroll 120.
        maxScroll = Math.max(0, rows * (CARD_H + gap) + gap - gridH);

        // Ends the clipping started for the grid so the scrollbar and later drawing are not cut
        // off.
        ctx.method_44380();

        // Scrollbar
        if (maxScroll > 0) {
            int scrollbarX = gridX + gridW - 5;
            // The thumb is sized by the visible share of the content, with 20 as the minimum. In
            // the 404 and 120 example, 404 / 524 * 404 is about 311 pixels; maxScroll is a double,
            // so the division is not integer.
            int thumbH = Math.max(20, (int) ((gridH / (gridH + maxScroll)) * gridH));
            // Maps the offset from 0 to maxScroll onto the free track length, gridH minus thumbH,
            // so the thumb stops exactly at the bottom.
            int thumbY = gridY + (int) ((scrollOffset / maxScroll) * (gridH - thumbH));
            ctx.method_25294(scrollbarX, gridY, scrollbarX + 4, gridY + gridH, 0xFF1A1C22);
            MoonTheme.drawRoundedRect(ctx, scrollbarX, thumbY, 4, thumbH, 2, 0xFF666666);
        }
    }

    /**
     * Draws a static two-column credits list with separators above and below.
     */
    private void renderCreditsContent(class_332 ctx, int cx, int cy, int cw, int ch, int mouseX, int mouseY) {
        MoonTheme.drawCenteredText(ctx, "Credits & Acknowledgements", cx + cw / 2, cy + 20, 0xFF49ADD7);
        MoonTheme.drawCenteredText(ctx, "All performance engines are coded natively from scratch.", cx + cw / 2, cy + 35, 0xFFAAAAAA);
        ctx.method_25294(cx + 20, cy + 50, cx + cw - 20, cy + 51, 0xFF1A1B1E);

        int startY = cy + 60;
        int spacing = 14;
        String[][] credits = {
            {"Moon Client", "Core Framework & UI"},
            {"Memory Cleaner", "Native JVM Memory Management"},
            {"Render Optimizer", "Entity Culling & Batch Rendering"},
            {"Chunk Optimizer", "Chunk Loading & Rebuild Engine"},
            {"Network Optimizer", "Packet Throttling & Caching"},
            {"Weather Controller", "Weather Effect Suppression"},
            {"Lighting Engine", "Light Update Optimization"},
            {"Startup Optimizer", "Lazy Loading & Parallel Init"},
            {"", ""},
            {"Inspired by:", ""},
            {"Sodium/Lithium", "CaffeineMC (author_one)"},
            {"Starlight", "author_two / Tuinity Team"},
            {"ModernFix", "author_three"},
            {"Krypton", "author_four"},
            {"FerriteCore", "author_five"}
        };

        // Rows keep their slot by index, so an empty entry is skipped but still leaves a blank row
        // of spacing.
        for (int i = 0; i < credits.length; i++) {
            if (!credits[i][0].isEmpty()) {
                int color = credits[i][0].equals("Inspired by:") ? 0xFF49ADD7 : 0xFFFFFFFF;
                ctx.method_51433(field_22787.field_1772, credits[i][0], cx + 30, startY + i * spacing, color, false);
                ctx.method_51433(field_22787.field_1772, credits[i][1], cx + 200, startY + i * spacing, 0xFFAAAAAA, false);
            }
        }

        // The closing separator and footer are placed after all rows, blank ones included.
        ctx.method_25294(cx + 20, startY + credits.length * spacing + 5, cx + cw - 20, startY + credits.length * spacing + 6, 0xFF1A1B1E);
        MoonTheme.drawCenteredText(ctx, "100% Native Code - No External Dependencies", cx + cw / 2, startY + credits.length * spacing + 15, 0xFF65C8F2);
    }

    /**
     * Draws the waypoint header and a clipped, scrolled list of entries 40 pixels high with 8
     * pixel gaps; the click handler repeats this layout.
     */
    private void renderWaypointsContent(class_332 ctx, int cx, int cy, int cw, int ch, int mouseX, int mouseY) {
        // Header
        int headX = cx + 20;
        int headY = cy + 20;
        MoonTheme.drawTextWithShadow(ctx, "Waypoint Editor", headX, headY, 0xFF49ADD7);
        ctx.method_51433(field_22787.field_1772, "Manage and add Waypoints here", headX, headY + 14, 0xFF666666, false);
        MoonTheme.drawSeparator(ctx, cx + 15, cy + 50, cw - 30);

        // Waypoints Viewport
        int listX = cx + 15;
        // The list starts below the header separator and leaves 10 pixels under it at the bottom.
        int listY = cy + 60;
        int listW = cw - 30;
        int listH = ch - 70;

        // Clipping is ended on both paths, the early empty return and the normal one.
        ctx.method_44379(listX, listY, listX + listW, listY + listH);

        // If the waypoints mod is absent or has no waypoints, a centered message is shown instead
        // of the list.
        WaypointsMod mod = ModManager.getInstance().getMod(WaypointsMod.class).orElse(null);
        if (mod == null || mod.getWaypoints().isEmpty()) {
            MoonTheme.drawCenteredText(ctx, "No waypoints found.", cx + cw / 2, cy + ch / 2, 0xFF666666);
            ctx.method_44380();
            return;
        }

        int drawY = listY - (int) waypointScrollOffset;
        int entryH = 40;
        int gap = 8;

        List<Waypoint> waypoints;
        // The copy is made while holding the list's own monitor, so the loop below reads a
        // snapshot rather than the live list.
        synchronized (mod.getWaypoints()) {
            waypoints = new ArrayList<>(mod.getWaypoints());
        }

        for (int i = 0; i < waypoints.size(); i++) {
            Waypoint wp = waypoints.get(i);
            int ey = drawY + i * (entryH + gap);

            if (ey + entryH > listY && ey < listY + listH) {
                renderWaypointEntry(ctx, wp, listX, ey, listW, mouseX, mouseY);
            }
        }

        // Unlike the grid there is no leading or trailing padding: three entries in a 300 pixel
        // list give 3 * 48 - 300 = -156, clamped to 0.
        maxWaypointScroll = Math.max(0, waypoints.size() * (entryH + gap) - listH);
        ctx.method_44380();

        // Scrollbar
        if (maxWaypointScroll > 0) {
            int scrollbarX = listX + listW + 4;
            // Same thumb formula as the grid, using the list height and maxWaypointScroll.
            int thumbH = Math.max(20, (int) ((listH / (listH + maxWaypointScroll)) * listH));
            int thumbY = listY + (int) ((waypointScrollOffset / maxWaypointScroll) * (listH - thumbH));
            ctx.method_25294(scrollbarX, listY, scrollbarX + 3, listY + listH, 0xFF1A1C22);
            MoonTheme.drawRoundedRect(ctx, scrollbarX, thumbY, 3, thumbH, 2, 0xFF666666);
        }
    }

    /**
     * Draws one 40 pixel entry with name, coordinates and a REMOVE button whose box the click
     * handler recomputes.
     */
    private void renderWaypointEntry(class_332 ctx, Waypoint wp, int x, int y, int w, int mx, int my) {
        boolean hovered = mx >= x && mx <= x + w && my >= y && my <= y + 40;
        MoonTheme.drawRoundedRect(ctx, x, y, w, 40, 4, 0xFF121315);
        if (hovered) ctx.method_25294(x, y, x + 2, y + 40, 0xFF49ADD7);

        // The entry being edited shows the uncommitted text with a blinking underscore and the
        // accent color instead of the stored name.
        String name = wp == editingWaypoint ? editingNameText + (System.currentTimeMillis() % 1000 < 500 ? "_" : "") : wp.getName();
        int nameColor = wp == editingWaypoint ? 0xFF49ADD7 : 0xFFFFFFFF;
        ctx.method_51433(field_22787.field_1772, name, x + 12, y + 8, nameColor, false);

        // Coordinates come from the three fields of getPosition and are formatted to one decimal
        // place.
        String coords = String.format("X: %.1f, Y: %.1f, Z: %.1f", wp.getPosition().field_1352, wp.getPosition().field_1351, wp.getPosition().field_1350);
        ctx.method_51433(field_22787.field_1772, coords, x + 12, y + 22, 0xFF666666, false);

        // Delete Button
        int delX = x + w - 50;
        // The REMOVE button is 40 by 20, set 50 pixels in from the right edge and 10 down from the
        // entry top.
        int delY = y + 10;
        boolean delHover = mx >= delX && mx <= delX + 40 && my >= delY && my <= delY + 20;
        MoonTheme.drawRoundedRect(ctx, delX, delY, 40, 20, 4, delHover ? 0xFFDA5A57 : 0xFF1A1B1E);
        MoonTheme.drawCenteredText(ctx, "REMOVE", delX + 20, delY + 6, 0xFFFFFFFF);
    }

    /**
     * Draws a navigation tab 20 pixels tall and as wide as its text plus 20, with its own
     * animation state keyed by "tab_" plus the text.
     */
    private void renderTopTab(class_332 ctx, String text, int x, int y, boolean active, int mx, int my) {
        int w = field_22787.field_1772.method_1727(text) + 20;
        boolean hover = mx >= x && mx <= x + w && my >= y && my <= y + 20;
        AnimationUtils.AnimationState state = AnimationUtils.getState("tab_" + text);
        state.update(hover, 1f);
        
        // Active tabs use a fixed fill; inactive ones fade in a fill as hoverAlpha rises from
        // zero.
        int color = active ? 0xFF1A1B1E : MoonTheme.lerpColor(0x00000000, 0xFF222428, state.hoverAlpha);
        // Skips drawing while the blended color is fully zero, which is the inactive, unhovered
        // case.
        if (color != 0x00000000) {
            MoonTheme.drawRoundedRect(ctx, x, y, w, 20, 4, color);
        }
        ctx.method_51433(field_22787.field_1772, text, x + 10, y + 6, active ? 0xFFFFFFFF : 0xFFAAAAAA, false);
    }

    private int renderFilterTab(class_332 ctx, String text, boolean active, int x, int y, int mx, int my) {
        // Filter tabs are text width plus 16, with 8 pixels of padding on each side of the label.
        int w = field_22787.field_1772.method_1727(text) + 16;
        boolean hover = mx >= x && mx <= x + w && my >= y && my <= y + 20;

        if (active) {
            MoonTheme.drawRoundedRect(ctx, x, y, w, 20, 6, 0xFF49ADD7);
            ctx.method_51433(field_22787.field_1772, text, x + 8, y + 6, 0xFFFFFFFF, false);
        } else {
            if (hover) MoonTheme.drawRoundedRect(ctx, x, y, w, 20, 6, 0xFF222428);
            ctx.method_51433(field_22787.field_1772, text, x + 8, y + 6, 0xFFAAAAAA, false);
        }
        // The 6 pixel gap is included in the returned advance, giving a total step of text width
        // plus 22.
        return w + 6;
    }

    private void renderModCard(class_332 ctx, AbstractMod mod, int x, int y, int w, int mx, int my) {
        // Hover on the whole card gates hover on the inner rows, so an inner row only lights up
        // while the card itself is hovered.
        boolean cardHover = mx >= x && mx <= x + w && my >= y && my <= y + CARD_H;
        
        // The card's animation state is keyed by the mod object, while the option and toggle rows
        // are keyed by the mod name plus a suffix.
        AnimationUtils.AnimationState state = AnimationUtils.getState(mod);
        state.update(cardHover, 1f);
        Matrix3x2fStack matrices = ctx.method_51448();

        matrices.pushMatrix();
        matrices.translate(x + w / 2f, y + CARD_H / 2f);
        // Halves the scale growth from the animation state; if state.scale were 1.06 the card
        // would draw at 1.03.
        float scale = 1f + (state.scale - 1f) * 0.5f;
        matrices.scale(scale, scale);
        matrices.translate(-(x + w / 2f), -(y + CARD_H / 2f));

        // Card base background
        MoonTheme.drawRoundedRect(ctx, x, y, w, CARD_H, 6, 0xFF121315);

        // 1. Top row: Logo icon
        ctx.method_25290(class_10799.field_56883, mod.getActiveIcon(), x + w / 2 - 12, y + 16, 0, 0, 24, 24, 24, 24);

        // 2. Title text
        MoonTheme.drawCenteredText(ctx, mod.getName(), x + w / 2, y + 46, 0xFFFFFFFF);

        // 3. "OPTIONS" dark button
        int optY = y + 66;
        // Matches the click handler's OPTIONS zone from 66 to 90 below the card top.
        boolean optHover = mx >= x && mx <= x + w && my >= optY && my <= optY + 24 && cardHover;
        
        AnimationUtils.AnimationState optState = AnimationUtils.getState(mod.getName() + "_opt");
        optState.update(optHover, 1f);
        
        ctx.method_25294(x, optY, x + w, optY + 24, MoonTheme.lerpColor(0xFF1A1B1E, 0xFF222428, optState.hoverAlpha));
        ctx.method_51433(field_22787.field_1772, "OPTIONS", x + 16, optY + 8, 0xFFFFFFFF, false);
        // The cached gear or fallback texture is drawn at 16 by 16 on the right end of the OPTIONS
        // row.
        ctx.method_25290(class_10799.field_56883, getActiveGearIcon(), x + w - 24, optY + 4, 0, 0, 16, 16, 16, 16);

        // Separator line
        MoonTheme.drawSeparator(ctx, x, optY + 24, w);

        // 4. Enabled/Disabled status toggle
        int togY = y + 90;
        // The toggle area runs from 90 to just under 116 below the card top; the click handler
        // takes any point below 90 inside the card.
        boolean togHover = mx >= x && mx <= x + w && my >= togY && my < togY + 26 && cardHover;
        
        AnimationUtils.AnimationState togState = AnimationUtils.getState(mod.getName() + "_tog");
        togState.update(togHover, 1f);
        
        // Enabled mods show a fixed green with no hover change; disabled mods fade between two
        // grays on hover.
        int color = mod.isEnabled() ? 0xFF41BD4B : MoonTheme.lerpColor(0xFF1A1B1E, 0xFF222428, togState.hoverAlpha);
        // Rounded bottom corners
        ctx.method_25294(x, togY, x + w, togY + 20, color);
        // The narrower strip and the two short side strips below the 20 pixel band form stepped
        // corners that imitate rounded bottom corners.
        ctx.method_25294(x + 6, togY + 20, x + w - 6, togY + 26, color);
        ctx.method_25294(x, togY + 20, x + 6, togY + 23, color);
        ctx.method_25294(x + w - 6, togY + 20, x + w, togY + 23, color);

        String tText = mod.isEnabled() ? "ENABLED" : "DISABLED";
        MoonTheme.drawCenteredText(ctx, tText, x + w / 2, togY + 9, 0xFFFFFFFF);

        matrices.popMatrix();
    }

    // ─── HUD Mode ───

    private void renderHudMode(class_332 ctx, int mouseX, int mouseY, float delta) {
        // The HUD engine draws every HUD element with borders and is given the selected mod,
        // presumably to tell it apart.
        HudRenderEngine.getInstance().renderAllWithBorders(ctx, delta, selectedMod);

        // Dashed center guide lines
        int cx = field_22789 / 2, cy = field_22790 / 2;
        // One pass draws vertical dashes 2 long every 4 pixels and the other horizontal ones,
        // crossing at the screen center.
        for (int y = 0; y < field_22790; y += 4)
            ctx.method_25294(cx, y, cx + 1, y + 2, 0x30FFFFFF);
        for (int x = 0; x < field_22789; x += 4)
            ctx.method_25294(x, cy, x + 2, cy + 1, 0x30FFFFFF);

        // Selected mod position
        if (selectedMod != null) {
            // Shows the selected element's position as whole numbers, truncated from its floats.
            String info = selectedMod.getName() + " — X: " + (int) selectedMod.getHudX() + " Y: "
                    + (int) selectedMod.getHudY();
            MoonTheme.drawCenteredText(ctx, info, cx, field_22790 - 60, 0xFF49ADD7);
        }

        // "Done" button at bottom
        int btnW = 120, btnH = 26;
        // The Done button box is 120 by 26, centered and 40 pixels above the bottom; the click
        // handler uses the same numbers.
        int btnX = cx - btnW / 2, btnY = field_22790 - 40;
        boolean hover = mouseX >= btnX && mouseX <= btnX + btnW && mouseY >= btnY && mouseY <= btnY + btnH;
        MoonTheme.drawRoundedRect(ctx, btnX, btnY, btnW, btnH, 4,
                hover ? 0xFF65C8F2 : 0xFF49ADD7);
        MoonTheme.drawCenteredText(ctx, "Done", cx, btnY + 9, 0xFF102530);
    }

    // ─── Input ───

    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        // Handles a press by trying hit areas in order: HUD editor, close button, nav tabs,
        // sidebar bottom area, then the active tab's content; the first match returns true, and
        // anything unmatched goes to the superclass.
        double mouseX = click.comp_4798();
        double mouseY = click.comp_4799();

        // HUD mode
        if (currentState == State.HUD) {
            // In HUD mode every press is consumed: Done returns to the grid and saves HUD
            // positions, a press on an element selects it and starts a drag, and a press on empty
            // space clears the selection.
            int cx = field_22789 / 2;
            int btnW = 120, btnH = 26;
            int btnX = cx - btnW / 2, btnY = field_22790 - 40;
            if (mouseX >= btnX && mouseX <= btnX + btnW && mouseY >= btnY && mouseY <= btnY + btnH) {
                playClickSound();
                currentState = State.GRID;
                ConfigManager.getInstance().saveHudPositions();
                return true;
            }

            // Looks up the element under the cursor; the drag offset comes from its current HUD
            // coordinates.
            AbstractMod mod = HudRenderEngine.getInstance().getModAt(mouseX, mouseY);
            if (mod != null) {
                selectedMod = mod;
                draggingMod = mod;
                dragOffsetX = mouseX - mod.getHudX();
                dragOffsetY = mouseY - mod.getHudY();
            } else {
                selectedMod = null;
            }
            return true;
        }

        // Top bar close button
        int topBarY = panelY;
        // Same box as the drawn close button: 18 wide, from 14 to 32 below the panel top.
        int closeX = panelX + panelW - 32;
        if (mouseX >= closeX && mouseX <= closeX + 18 && mouseY >= topBarY + 14 && mouseY <= topBarY + 32) {
            playClickSound();
            method_25419();
            return true;
        }

        // Nav tabs hit check
        int tabX = panelX + (panelW - 200) / 2 - 50;
        // One vertical band covers all three tabs, and each tab's hit width is its text width plus
        // 20, as renderTopTab draws it.
        if (mouseY >= topBarY + 14 && mouseY <= topBarY + 34) {
            int wMods = field_22787.field_1772.method_1727("MODS") + 20;
            if (mouseX >= tabX && mouseX <= tabX + wMods) {
                currentState = State.GRID;
                playClickSound();
                return true;
            }
            int wSet = field_22787.field_1772.method_1727("CREDITS") + 20;
            if (mouseX >= tabX + 70 && mouseX <= tabX + 70 + wSet) {
                currentState = State.SETTINGS;
                playClickSound();
                return true;
            }
            int wWay = field_22787.field_1772.method_1727("WAYPOINTS") + 20;
            if (mouseX >= tabX + 150 && mouseX <= tabX + 150 + wWay) {
                currentState = State.WAYPOINTS;
                playClickSound();
                return true;
            }
        }

        // Left sidebar bottom area switches to HUD editing
        int sidebarX = panelX;
        // This 24 pixel area sits 34 pixels above the panel bottom and is checked in every non-HUD
        // state, so it switches to the HUD editor from any tab.
        int editHudY = panelY + panelH - 34;
        if (mouseX >= sidebarX + 8 && mouseX <= sidebarX + SIDEBAR_W - 8 && mouseY >= editHudY && mouseY <= editHudY + 24) {
            playClickSound();
            currentState = State.HUD;
            return true;
        }

        // Grid content hit checks
        if (currentState == State.GRID) {
            // Repeats the content rectangle from drawing so the search box, filter tabs and cards
            // line up with what was drawn.
            int cx = panelX + SIDEBAR_W + 1;
            int cy = panelY + TOP_BAR_H;
            int cw = panelW - SIDEBAR_W - 1;
            int ch = panelH - TOP_BAR_H;

            // Search box focus
            int searchW = 120;
            int searchX = cx + cw - searchW - 12;
            int searchBoxY = cy + 8;
            // A press inside the search box focuses it and stops here; a press anywhere else in
            // the grid tab unfocuses it before the later checks run.
            if (mouseX >= searchX && mouseX <= searchX + searchW && mouseY >= searchBoxY && mouseY <= searchBoxY + 20) {
                searchFocused = true;
                return true;
            } else {
                searchFocused = false;
            }

            // Filters Tabs
            int fx = cx + 10;
            // The tabs are checked left to right, each advancing by text width plus 22. A hit
            // changes the filter, rebuilds the list and resets the scroll target, so the new list
            // starts at the top.
            if (mouseY >= cy + 10 && mouseY <= cy + 30) {
                int fw = field_22787.field_1772.method_1727("ALL") + 22;
                if (mouseX >= fx && mouseX <= fx + fw) {
                    selectedFilter = "ALL";
                    playClickSound();
                    updateFilters();
                    targetScrollOffset = 0;
                    return true;
                }
                fx += fw;
                fw = field_22787.field_1772.method_1727("NEW") + 22;
                if (mouseX >= fx && mouseX <= fx + fw) {
                    selectedFilter = "NEW";
                    playClickSound();
                    updateFilters();
                    targetScrollOffset = 0;
                    return true;
                }
                fx += fw;
                fw = field_22787.field_1772.method_1727("HUD") + 22;
                if (mouseX >= fx && mouseX <= fx + fw) {
                    selectedFilter = ModCategory.HUD;
                    playClickSound();
                    updateFilters();
                    targetScrollOffset = 0;
                    return true;
                }
                fx += fw;
                fw = field_22787.field_1772.method_1727("PERFORMANCE") + 22;
                if (mouseX >= fx && mouseX <= fx + fw) {
                    selectedFilter = ModCategory.PERFORMANCE;
                    playClickSound();
                    updateFilters();
                    targetScrollOffset = 0;
                    return true;
                }
                fx += fw;
                fw = field_22787.field_1772.method_1727("UTILITY") + 22;
                if (mouseX >= fx && mouseX <= fx + fw) {
                    selectedFilter = ModCategory.UTILITY;
                    playClickSound();
                    updateFilters();
                    targetScrollOffset = 0;
                    return true;
                }
            }

            // Mod Cards Grid Hit Checks
            int gridX = cx;
            // Uses the same columns, gap, card width and eased offset as renderGridContent, so a
            // press maps to the card drawn at that spot.
            int gridY = cy + FILTER_BAR_H;
            int gridW = cw;
            int gridH = ch - FILTER_BAR_H;

            // Only presses inside the grid area are tested, so cards scrolled under the filter bar
            // cannot be clicked through it.
            if (mouseX >= gridX && mouseX <= gridX + gridW && mouseY >= gridY && mouseY <= gridY + gridH) {
                int cols = 3;
                int gap = 12;
                int cardW = (gridW - gap * (cols + 1)) / cols;
                int drawY = gridY + gap - (int) scrollOffset;

                for (int i = 0; i < filteredMods.size(); i++) {
                    AbstractMod mod = filteredMods.get(i);
                    int row = i / cols;
                    int col = i % cols;
                    int cardX = gridX + gap + col * (cardW + gap);
                    int cardY = drawY + row * (CARD_H + gap);

                    if (cardY + CARD_H > gridY && cardY < gridY + gridH) {
                        // Check if mouse clicked inside card
                        if (mouseX >= cardX && mouseX <= cardX + cardW && mouseY >= cardY && mouseY <= cardY + CARD_H) {
                            // OPTIONS button click zone
                            if (mouseY >= cardY + 66 && mouseY <= cardY + 90) {
                                // Presses from 66 to 90 below the card top open the mod's settings
                                // screen, passing this screen along.
                                playClickSound();
                                field_22787.method_1507(new ModSettingsScreen(this, mod));
                                return true;
                            }
                            
                            // ENABLED/DISABLED toggle click zone
                            if (mouseY > cardY + 90) {
                                // Presses below 90 flip the enabled flag and save settings at
                                // once; presses in the card's icon and title area fall through.
                                playClickSound();
                                mod.setEnabled(!mod.isEnabled());
                                ConfigManager.getInstance().saveSettings();
                                return true;
                            }
                        }
                    }
                }
            }
        } else if (currentState == State.WAYPOINTS) {
            // Recomputes the waypoint list layout with the same numbers as renderWaypointsContent.
            int cx = panelX + SIDEBAR_W + 1;
            int cy = panelY + TOP_BAR_H;
            int cw = panelW - SIDEBAR_W - 1;
            int ch = panelH - TOP_BAR_H;

            int listX = cx + 15;
            int listY = cy + 60;
            int listW = cw - 30;
            int listH = ch - 70;
            int drawY = listY - (int) waypointScrollOffset;
            int entryH = 40;
            int gap = 8;

            WaypointsMod mod = ModManager.getInstance().getMod(WaypointsMod.class).orElse(null);
            if (mod != null && !mod.getWaypoints().isEmpty()) {
                List<Waypoint> waypoints;
                // Works on a snapshot taken under the list's monitor, as drawing does, and removes
                // from the live list only on a hit.
                synchronized (mod.getWaypoints()) {
                    waypoints = new ArrayList<>(mod.getWaypoints());
                }

                for (int i = 0; i < waypoints.size(); i++) {
                    Waypoint wp = waypoints.get(i);
                    int ey = drawY + i * (entryH + gap);

                    // Only the part of an entry inside the drawn viewport takes clicks.
                    if (mouseY >= listY && mouseY < listY + listH) {
                        // Check click on name text to edit
                        if (mouseX >= listX + 10 && mouseX <= listX + listW - 60 && mouseY >= ey + 5 && mouseY <= ey + 20) {
                            // Starts an edit with the current name as the initial text; a press on
                            // another name replaces any edit in progress without committing it.
                            editingWaypoint = wp;
                            editingNameText = wp.getName();
                            playClickSound();
                            return true;
                        }

                        // Check click on delete button
                        int delX = listX + listW - 50;
                        int delY = ey + 10;
                        if (mouseX >= delX && mouseX <= delX + 40 && mouseY >= delY && mouseY <= delY + 20) {
                            // Removal is by the waypoint object taken from the snapshot, then the
                            // waypoint file is saved.
                            mod.getWaypoints().remove(wp);
                            ConfigManager.getInstance().saveWaypoints();
                            playClickSound();
                            return true;
                        }
                    }
                }
            }
            // A press in the waypoints tab that hits no name or button ends any edit without
            // applying the typed text.
            editingWaypoint = null;
        }

        // Presses that no branch handled, including all in the credits tab, reach the superclass.
        return super.method_25402(click, doubled);
    }

    /**
     * While a HUD element is being dragged, moves it so the grab offset stays under the cursor;
     * positions are stored on the mod and saved only when Done is pressed.
     */
    @Override
    public boolean method_25403(class_11909 click, double deltaX, double deltaY) {
        double mouseX = click.comp_4798();
        double mouseY = click.comp_4799();

        if (currentState == State.HUD && draggingMod != null) {
            draggingMod.setHudX((float) (mouseX - dragOffsetX));
            draggingMod.setHudY((float) (mouseY - dragOffsetY));
            return true;
        }
        return super.method_25403(click, deltaX, deltaY);
    }

    /**
     * Ends any HUD drag on release of any button; other states only pass the event on.
     */
    @Override
    public boolean method_25406(class_11909 click) {
        if (currentState == State.HUD) {
            draggingMod = null;
        }
        return super.method_25406(click);
    }

    /**
     * Moves the scroll target of the visible list by 40 pixels per wheel unit and clamps it
     * between 0 and the last computed limit; drawing then eases toward it.
     */
    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double amount) {
        if (currentState == State.GRID) {
            // Subtracting makes a positive wheel amount scroll up: amount 1 from a target of 100
            // gives 60.
            targetScrollOffset -= amount * 40;
            targetScrollOffset = Math.max(0, Math.min(maxScroll, targetScrollOffset));
            return true;
        } else if (currentState == State.WAYPOINTS) {
            targetWaypointScroll -= amount * 40;
            targetWaypointScroll = Math.max(0, Math.min(maxWaypointScroll, targetWaypointScroll));
            return true;
        }
        return super.method_25401(mouseX, mouseY, horizontalAmount, amount);
    }

    /**
     * Key presses edit the focused search box or the waypoint name; while either is active every
     * key is consumed, so Escape ends the edit instead of reaching the superclass.
     */
    @Override
    public boolean method_25404(class_11908 input) {
        int keyCode = input.comp_4795();

        // Process Grid search text typing
        if (currentState == State.GRID && searchFocused) {
            // Backspace drops the last character, refilters and returns the grid to the top; on an
            // empty box it does nothing.
            if (keyCode == GLFW.GLFW_KEY_BACKSPACE) {
                if (!searchText.isEmpty()) {
                    searchText = searchText.substring(0, searchText.length() - 1);
                    updateFilters();
                    targetScrollOffset = 0;
                }
            } else if (keyCode == GLFW.GLFW_KEY_ESCAPE || keyCode == GLFW.GLFW_KEY_ENTER) {
                // Escape and Enter only remove focus; the search text and filtered list stay as
                // they are.
                searchFocused = false;
            }
            return true;
        }

        // Process Waypoint editing text typing
        if (currentState == State.WAYPOINTS && editingWaypoint != null) {
            // Backspace trims the edit buffer only; the waypoint keeps its old name until the edit
            // is committed.
            if (keyCode == GLFW.GLFW_KEY_BACKSPACE) {
                if (!editingNameText.isEmpty()) {
                    editingNameText = editingNameText.substring(0, editingNameText.length() - 1);
                }
            } else if (keyCode == GLFW.GLFW_KEY_ENTER || keyCode == GLFW.GLFW_KEY_ESCAPE) {
                // Enter or Escape commits and saves a non-empty name, while an empty buffer ends
                // the edit and leaves the old name in place.
                if (!editingNameText.isEmpty()) {
                    editingWaypoint.setName(editingNameText);
                    ConfigManager.getInstance().saveWaypoints();
                }
                editingWaypoint = null;
            }
            return true;
        }

        return super.method_25404(input);
    }

    /**
     * Typed characters go to the focused search box or the name being edited; characters neither
     * accepts fall through to the superclass.
     */
    @Override
    public boolean method_25400(class_11905 input) {
        char chr = (char) input.comp_4793();
        // Process Grid Search charTyped
        if (currentState == State.GRID && searchFocused) {
            // Only letters, digits and space characters reach the search text, and each accepted
            // one refilters and resets scrolling.
            if (Character.isLetterOrDigit(chr) || Character.isSpaceChar(chr)) {
                searchText += chr;
                updateFilters();
                targetScrollOffset = 0;
                return true;
            }
        }

        // Process Waypoint Editor charTyped
        if (currentState == State.WAYPOINTS && editingWaypoint != null) {
            // Waypoint names also take '-' and '_' besides letters, digits and spaces.
            if (Character.isLetterOrDigit(chr) || Character.isSpaceChar(chr) || "-_ ".indexOf(chr) != -1) {
                editingNameText += chr;
                return true;
            }
        }

        return super.method_25400(input);
    }

    /**
     * Plays the standard button click sound at pitch 1.0, doing nothing if no client is set.
     */
    private void playClickSound() {
        if (field_22787 != null) {
            field_22787.method_1483().method_4873(class_1109.method_47978(class_3417.field_15015, 1.0F));
        }
    }

    /**
     * Returns false in every case instead of the inherited answer.
     */
    @Override
    public boolean method_25421() {
        return false;
    }

    @Override
    public void method_25419() {
        // Saves all config before the superclass closes the screen, so grid toggles and HUD moves
        // made without pressing Done are still written out.
        ConfigManager.getInstance().saveAll();
        super.method_25419();
    }
}
