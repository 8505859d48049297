/*
 * Drives three UI widgets directly, without a screen, by drawing each into a fresh class_332 and
 * calling its own mouse and key methods. Assertions read back the texts and fills the context
 * recorded, so each check depends on the pixel layout given in the section comments. Host.start
 * runs once for the class. The list-entry test flips a mod's enabled flag and sets it back before
 * it ends.
 */
package dev.talvoza.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.talvoza.Host;
import dev.talvoza.core.AbstractMod;
import dev.talvoza.core.ModCategory;
import dev.talvoza.core.ModManager;
import dev.talvoza.ui.widgets.CategorySidebar;
import dev.talvoza.ui.widgets.ModListEntry;
import dev.talvoza.ui.widgets.ModListEntry.ClickAction;
import dev.talvoza.ui.widgets.SearchBar;

import java.util.List;

import net.minecraft.class_332;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** The widgets no screen uses yet, through their own render and input calls. */
class WidgetsTest {

    @BeforeAll
    static void start() {
        Host.start();
    }

    /**
     * Selects drawn texts by colour. -1 is the int form of 0xFFFFFFFF, opaque white, so texts(ctx,
     * -1) gives the white labels.
     */
    static List<class_332.Text> texts(class_332 ctx, int color) {
        return ctx.texts.stream().filter(t -> t.color() == color).toList();
    }

    // ─── CategorySidebar: 48 px wide; "All" at y+8..48, then a 4 px gap, then 40 px per category ───

    @Test
    void sidebarSelectsTheClickedRowAndHighlightsIt() {
        CategorySidebar sidebar = new CategorySidebar();
        class_332 ctx = new class_332();
        // With nothing selected, only the "All" label is drawn in white.
        sidebar.render(ctx, 0, 0, 240);
        assertEquals(List.of("All"), texts(ctx, -1).stream().map(class_332.Text::text).toList());

        // All covers y 8-48 and the gap runs to 52. The first category covers 52-92 and the second
        // 92-132, so y 100 falls in the second row.
        assertTrue(sidebar.mouseClicked(10, 100, 0, 0)); // y 92-132: the second category
        assertEquals(ModCategory.PERFORMANCE, sidebar.getSelectedCategory());
        ctx = new class_332();
        sidebar.render(ctx, 0, 0, 240);
        assertEquals(List.of("Perfo"), texts(ctx, -1).stream().map(class_332.Text::text).toList());
        // A 3 px strip at x 0-3 covering the whole selected row, y 92-132, is filled in that
        // category's colour.
        assertTrue(ctx.fills.contains(new class_332.Fill(0, 92, 3, 132, ModCategory.PERFORMANCE.getColor())));
        assertEquals(100, texts(ctx, ModCategory.PERFORMANCE.getColor()).get(0).y()); // its initial "P"

        // x 48 is the right edge and y 8 is the top of the All row, so both edges count, and
        // selecting All clears the category to null.
        assertTrue(sidebar.mouseClicked(48, 8, 0, 0));
        assertNull(sidebar.getSelectedCategory());
    }

    @Test
    void sidebarIgnoresClicksOutsideItsRows() {
        CategorySidebar sidebar = new CategorySidebar();
        // y 52 is the first pixel after the 4 px gap, the top edge of the first category row.
        assertTrue(sidebar.mouseClicked(10, 52, 0, 0));
        assertEquals(ModCategory.HUD, sidebar.getSelectedCategory());
        // Beside it, the top padding, the separator gap and below the seventh category (y 332).
        double[][] misses = {{49, 100}, {-1, 100}, {10, 7}, {10, 50}, {10, 332}};
        // Each miss must return false and keep HUD selected. x 49 and -1 lie just outside 0-48, y
        // 7 is padding, y 50 is in the gap, and y 332 is one past the seventh row, which ends at
        // 52 + 7 * 40.
        for (double[] m : misses) {
            assertFalse(sidebar.mouseClicked(m[0], m[1], 0, 0), m[0] + "," + m[1]);
        }
        assertEquals(ModCategory.HUD, sidebar.getSelectedCategory());
        // y 331 is the last pixel of the seventh row (292-332).
        assertTrue(sidebar.mouseClicked(10, 331, 0, 0));
        assertEquals(ModCategory.OTHER, sidebar.getSelectedCategory());
    }

    // ─── ModListEntry at 10, 20, 200 wide: switch x 166-202, y 29-47; gear x 140-154, y 31-45 ───

    @Test
    void listEntryTogglesItsModAndReportsTheGear() {
        AbstractMod mod = ModManager.getInstance().getMod("Modern Keybind Handling").orElseThrow();
        ModListEntry entry = new ModListEntry(mod);
        class_332 ctx = new class_332();
        entry.render(ctx, 10, 20, 200);
        assertEquals(List.of("Modern Keybind Handling"), texts(ctx, -1).stream().map(class_332.Text::text).toList());
        // The second colour picks out the description line, which is cut short and ends with
        // "...".
        assertEquals("Fixes 1.8.9 sprint jumping and drop quir...", texts(ctx, -10066330).get(0).text());

        assertTrue(mod.isEnabled());
        // For an entry at 10, 20 and 200 wide, the point 180, 38 lies in the switch (x 166-202, y
        // 29-47), so the mod flips off.
        assertEquals(ClickAction.TOGGLE, entry.mouseClicked(180, 38, 10, 20, 200));
        assertFalse(mod.isEnabled());
        // 147, 38 lies in the gear (x 140-154, y 31-45). It reports SETTINGS and leaves the mod's
        // state alone.
        assertEquals(ClickAction.SETTINGS, entry.mouseClicked(147, 38, 10, 20, 200));
        assertEquals(ClickAction.NONE, entry.mouseClicked(50, 38, 10, 20, 200));
        assertEquals(ClickAction.NONE, entry.mouseClicked(180, 57, 10, 20, 200)); // below the row
        assertFalse(mod.isEnabled());

        mod.setEnabled(true); // changed elsewhere: the next render takes it over
        entry.render(new class_332(), 10, 20, 200);
        // The toggle acts on the state the render picked up, so it turns the mod off again.
        assertEquals(ClickAction.TOGGLE, entry.mouseClicked(180, 38, 10, 20, 200));
        assertFalse(mod.isEnabled());
        // Restores the enabled state so later tests see the mod as it started.
        mod.setEnabled(true);
    }

    @Test
    void listEntryHoverIsDrawn() {
        ModListEntry entry = new ModListEntry(ModManager.getInstance().getMod("Zoom").orElseThrow());
        int hoverColor = -14539736;
        entry.updateHover(100, 56, 10, 20, 200); // the bottom edge counts
        assertTrue(entry.isHovered());
        class_332 ctx = new class_332();
        entry.render(ctx, 10, 20, 200);
        // The hover fill spans the full row width, from x 10 to 10 + 200.
        assertTrue(ctx.fills.stream().anyMatch(f -> f.color() == hoverColor && f.x1() == 10 && f.x2() == 210));

        // y 57 is one below the bottom edge at 56, so hover clears and no fill of that colour is
        // drawn.
        entry.updateHover(100, 57, 10, 20, 200);
        assertFalse(entry.isHovered());
        ctx = new class_332();
        entry.render(ctx, 10, 20, 200);
        assertTrue(ctx.fills.stream().noneMatch(f -> f.color() == hoverColor));
    }

    // ─── SearchBar at 0, 0, 100 wide, 28 tall: text from x 20 at y 10, 6 px a character ───

    @Test
    void searchBarFocusesTypesAndDrawsTheCursor() {
        SearchBar bar = new SearchBar("Search mods");
        class_332 ctx = new class_332();
        bar.render(ctx, 0, 0, 100);
        // With no text, the last text drawn is the placeholder.
        assertEquals("Search mods", ctx.texts.get(ctx.texts.size() - 1).text());

        assertFalse(bar.charTyped('a'));
        // y 28 is the bottom edge of the 28 px bar and still focuses it.
        assertTrue(bar.mouseClicked(50, 28, 0, 0, 100));
        assertTrue(bar.charTyped('a'));
        assertTrue(bar.charTyped('b'));
        assertTrue(bar.keyPressed(GLFW.GLFW_KEY_LEFT));
        ctx = new class_332();
        bar.render(ctx, 0, 0, 100);
        assertEquals("ab", ctx.texts.get(ctx.texts.size() - 1).text());
        // Text starts at x 20 with 6 px per character, so a cursor after one character sits at x
        // 26. It is 1 px wide and spans y 9-19.
        assertTrue(ctx.fills.contains(new class_332.Fill(26, 9, 27, 19, 0xFFFFFFFF))); // after one char

        // x 101 is past the 100 px width, so the click returns false and drops focus.
        assertFalse(bar.mouseClicked(101, 10, 0, 0, 100));
        assertFalse(bar.isFocused());
        assertFalse(bar.charTyped('c'));
        assertFalse(bar.keyPressed(GLFW.GLFW_KEY_BACKSPACE));
        assertEquals("ab", bar.getText());
    }

    @Test
    void searchBarEditsAtTheCursor() {
        SearchBar bar = new SearchBar("");
        bar.mouseClicked(1, 1, 0, 0, 100);
        bar.setText("bd");
        bar.charTyped('e'); // setText puts the cursor at the end
        bar.keyPressed(GLFW.GLFW_KEY_LEFT);
        bar.keyPressed(GLFW.GLFW_KEY_LEFT);
        // "bde" has its cursor at 3. Two Lefts bring it to 1, so typing gives "bcde".
        bar.charTyped('c');
        bar.keyPressed(GLFW.GLFW_KEY_HOME);
        bar.charTyped('a');
        assertEquals("abcde", bar.getText());
        // The cursor is at 1 after typing 'a'. Delete removes 'b', giving "acde". Right moves the
        // cursor to 2, and Backspace then removes 'c'.
        bar.keyPressed(GLFW.GLFW_KEY_DELETE); // Delete removes the character at the cursor
        bar.keyPressed(GLFW.GLFW_KEY_RIGHT);
        bar.keyPressed(GLFW.GLFW_KEY_BACKSPACE); // Backspace removes the one before it
        assertEquals("ade", bar.getText());
        bar.keyPressed(GLFW.GLFW_KEY_END);
        assertTrue(bar.keyPressed(GLFW.GLFW_KEY_DELETE)); // nothing after the cursor: consumed, no change
        // Right at the end, and Backspace and Left at the start, are still consumed while changing
        // nothing.
        assertTrue(bar.keyPressed(GLFW.GLFW_KEY_RIGHT));
        bar.keyPressed(GLFW.GLFW_KEY_HOME);
        assertTrue(bar.keyPressed(GLFW.GLFW_KEY_BACKSPACE));
        assertTrue(bar.keyPressed(GLFW.GLFW_KEY_LEFT));
        assertEquals("ade", bar.getText());
        assertFalse(bar.charTyped('\t'));
        assertFalse(bar.keyPressed(GLFW.GLFW_KEY_A)); // printable keys come through charTyped
        bar.charTyped('z');
        assertEquals("zade", bar.getText());
        // clear empties the text but keeps focus, since 'q' is still taken.
        bar.clear();
        bar.charTyped('q');
        assertEquals("q", bar.getText());
    }
}
