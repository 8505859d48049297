package dev.talvoza.ui;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import dev.talvoza.Host;
import dev.talvoza.mixin.MixinKeyboard;
import dev.talvoza.mods.hud.CrosshairMod;
import dev.talvoza.mods.hud.FpsDisplayMod;
import dev.talvoza.mods.hud.ServerAddressMod;
import dev.talvoza.mods.hud.StopwatchMod;

import java.nio.file.Files;
import java.util.List;

import net.minecraft.class_11905;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_642;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/**
 * The HUD editor and the crosshair editor at 427 x 240. FPS is a 60 x 14 HUD element, put at 100, 100 before each test.
 * The crosshair grid has 12 px cells from x 123, y 30; its tools are x 313-373 at y 30, 55, 80
 * and 105 (20 px tall), and Save & Close is x 183-243, y 236-254.
 */
class EditorScreensTest {

    static class_310 mc;
    static FpsDisplayMod fps;

    @BeforeAll
    static void start() {
        mc = Host.start();
        fps = Host.mod(FpsDisplayMod.class);
    }

    @BeforeEach
    void placeFps() {
        mc.method_1507(null);
        fps.setEnabled(true);
        fps.setHudX(100);
        fps.setHudY(100);
        fps.setHudScale(1f);
    }

    static class_332 render() {
        class_332 ctx = new class_332();
        mc.field_1755.method_25394(ctx, 0, 0, 0f);
        return ctx;
    }

    static List<String> texts() {
        return render().texts.stream().map(class_332.Text::text).toList();
    }

    static void press(double x, double y, int button) {
        mc.field_1755.method_25402(Host.click(x, y, button), false);
    }

    static void drag(double x, double y, int button) {
        mc.field_1755.method_25403(Host.click(x, y, button), 0, 0);
    }

    static void release(double x, double y, int button) {
        if (mc.field_1755 != null) mc.field_1755.method_25406(Host.click(x, y, button));
    }

    static void click(double x, double y) {
        press(x, y, 0);
        release(x, y, 0);
    }

    static JsonObject saved(String file) throws Exception {
        return JsonParser.parseString(Files.readString(Host.CONFIG.resolve(file))).getAsJsonObject();
    }

    static HudEditorScreen openHudEditor() {
        Host.call(new MixinKeyboard(), "onKey", 0L, 1, Host.key(GLFW.GLFW_KEY_RIGHT_SHIFT));
        click(270, 110); // the menu's HUD button
        return assertInstanceOf(HudEditorScreen.class, mc.field_1755);
    }

    /** Menu, MODS, search "crosshair", OPTIONS, scroll down, EDIT CUSTOM CROSSHAIR. */
    static CrosshairEditorScreen openCrosshairEditor() {
        Host.call(new MixinKeyboard(), "onKey", 0L, 1, Host.key(GLFW.GLFW_KEY_RIGHT_SHIFT));
        click(150, 110);
        click(300, 75);
        "crosshair".chars().forEach(c -> mc.field_1755.method_25400(new class_11905(c, 0)));
        click(220, 180);
        render();
        mc.field_1755.method_25401(200, 150, 0, -30);
        for (int i = 0; i < 120; i++) render();
        int button = render().texts.stream().filter(t -> t.text().endsWith("EDIT CUSTOM CROSSHAIR")).findFirst().orElseThrow().y();
        click(213, button);
        return assertInstanceOf(CrosshairEditorScreen.class, mc.field_1755);
    }

    static double cellX(int gx) {
        return 123 + gx * 12 + 6;
    }

    static double cellY(int gy) {
        return 30 + gy * 12 + 6;
    }

    // ─── HudEditorScreen ───

    @Test
    void selectDragAndEscapeSavesPositions() throws Exception {
        openHudEditor();
        press(110, 105, 0);
        assertTrue(texts().contains("FPS \u2014 X: 100 Y: 100 Scale: 1.0"));
        drag(150, 175, 0); // keeps the 10, 5 grab offset
        release(150, 175, 0);
        drag(300, 200, 0); // released: no move
        assertEquals(140, fps.getHudX());
        assertEquals(170, fps.getHudY());

        mc.field_1755.method_25404(Host.key(GLFW.GLFW_KEY_ESCAPE));
        assertNull(mc.field_1755);
        JsonObject hud = saved("hud.json").getAsJsonObject("FPS");
        assertEquals(140, hud.get("x").getAsDouble());
        assertEquals(170, hud.get("y").getAsDouble());
    }

    @Test
    void dragSnapsToEdgesAndCentreAndStaysOnScreen() {
        openHudEditor();
        press(110, 105, 0); // grab offset 10, 5
        // Screen 427 x 240: left 0, centre 183, right 367; top 0, centre 113, bottom 226.
        double[][] moves = {
            {10 + 4, 5 + 60, 0, 60},      // within 5 px of the left edge
            {10 + 187, 5 + 116, 183, 113}, // of both centres
            {10 + 188, 5 + 60, 188, 60},   // exactly 5 px away: no snap
            {10 + 363, 5 + 223, 367, 226}, // of the right and bottom edges
            {10 + 900, 5 + 900, 367, 226}, // past them: clamped
            {10 - 300, 5 - 300, 0, 0},
        };
        for (double[] m : moves) {
            drag(m[0], m[1], 0);
            assertEquals(m[2], fps.getHudX(), "x for " + m[0]);
            assertEquals(m[3], fps.getHudY(), "y for " + m[1]);
        }
        fps.setHudScale(3f); // the scaled box, 180 x 42, stays on screen
        drag(900, 900, 0);
        assertEquals(List.of(247.0, 198.0), List.of(fps.getHudX(), fps.getHudY()));
        release(0, 0, 0);
    }

    @Test
    void aFailingElementLeavesTheNextOnesInPlace() {
        ServerAddressMod address = Host.mod(ServerAddressMod.class);
        StopwatchMod stopwatch = Host.mod(StopwatchMod.class);
        address.setEnabled(true);
        stopwatch.setEnabled(true);
        stopwatch.setHudX(200);
        stopwatch.setHudY(50);
        mc.currentServerEntry = new class_642(null); // Server Address throws on its null address
        openHudEditor();
        List<class_332.Text> drawn = render().texts;
        mc.currentServerEntry = null;
        address.setEnabled(false);
        stopwatch.setEnabled(false);
        assertTrue(drawn.contains(new class_332.Text("00:00:00", 203, 52, 0xFFFFFFFF)), drawn.toString());
    }

    @Test
    void cornerResizesAndWheelScalesTheSelection() {
        openHudEditor();
        press(157, 111, 0); // within 6 px of the bottom-right corner 160, 114
        drag(207, 120, 0); // the larger travel, 50 px, adds 0.5
        assertEquals(1.5f, fps.getHudScale());
        drag(107, 110, 0); // the larger of -50 and -1
        assertEquals(0.99f, fps.getHudScale(), 1e-6);
        drag(107, 61, 0);
        assertEquals(0.5f, fps.getHudScale());
        drag(900, 111, 0);
        assertEquals(3.0f, fps.getHudScale()); // the mod's own limit
        release(900, 111, 0);
        assertEquals(100, fps.getHudX());
        assertEquals(100, fps.getHudY());

        press(280, 142, 0); // the corner of the scaled 180 x 42 box
        drag(230, 92, 0);
        release(230, 92, 0);
        assertEquals(2.5f, fps.getHudScale(), 1e-6);
        assertEquals(100, fps.getHudX());

        assertTrue(mc.field_1755.method_25401(200, 200, 0, -1));
        assertEquals(2.4f, fps.getHudScale(), 1e-6);
        click(400, 220); // empty space drops the selection
        assertFalse(mc.field_1755.method_25401(200, 200, 0, -1));
        assertEquals(2.4f, fps.getHudScale(), 1e-6);
    }

    @Test
    void redBoxDisablesTheSelectedElement() throws Exception {
        openHudEditor();
        click(155, 105); // the red box's place (x 148-160, y 100-112): first only selects
        assertTrue(fps.isEnabled());
        click(155, 105);
        assertFalse(fps.isEnabled());
        assertFalse(saved("settings.json").getAsJsonObject("FPS").get("enabled").getAsBoolean());
        assertTrue(texts().stream().noneMatch(t -> t.startsWith("FPS \u2014")));
        click(110, 105); // disabled elements are not picked
        assertTrue(texts().stream().noneMatch(t -> t.startsWith("FPS \u2014")));
    }

    // ─── CrosshairEditorScreen ───

    @Test
    void paintEraseToolsAndSaveAndClose() throws Exception {
        openCrosshairEditor();
        boolean[] grid = Host.mod(CrosshairMod.class).getCustomGrid();
        click(340, 40); // Clear
        press(cellX(0), cellY(0), 0);
        drag(cellX(1), cellY(0), 0);
        drag(cellX(2), cellY(0), 0);
        release(cellX(2), cellY(0), 0);
        drag(cellX(3), cellY(0), 0); // released: no paint
        press(cellX(1), cellY(0), 1); // right button erases, along its drag too
        drag(cellX(2), cellY(0), 1);
        release(cellX(2), cellY(0), 1);
        click(120, cellY(0)); // left of the grid
        assertTrue(grid[0]);
        assertFalse(grid[1] || grid[2] || grid[3]);

        click(340, 65); // Mirror X
        click(340, 90); // Mirror Y
        click(340, 115); // Fill Center
        int painted = 0;
        for (boolean cell : grid) if (cell) painted++;
        assertEquals(4 + 9, painted);
        assertTrue(grid[14] && grid[14 * 15] && grid[14 * 15 + 14] && grid[6 * 15 + 6] && grid[8 * 15 + 8]);
        long drawn = render().fills.stream()
                .filter(f -> f.x2() - f.x1() == 11 && f.y2() - f.y1() == 11 && f.color() == 0xFFFFFFFF).count();
        assertEquals(13, drawn);

        click(340, 40);
        assertArrayEquals(new boolean[225], grid);
        click(cellX(7), cellY(7));
        click(213, 238); // Save & Close
        assertInstanceOf(ModSettingsScreen.class, mc.field_1755);
        String data = saved("settings.json").getAsJsonObject("Crosshair").getAsJsonObject("settings").get("custom_data").getAsString();
        assertEquals("0".repeat(112) + "1" + "0".repeat(112), data);
    }

    @Test
    void mirrorsCopyTheLeftAndTopHalvesAndFillNeverClears() {
        openCrosshairEditor();
        boolean[] grid = Host.mod(CrosshairMod.class).getCustomGrid();
        click(340, 40);
        click(cellX(13), cellY(3)); // right half
        click(cellX(7), cellY(3)); // middle column
        click(cellX(2), cellY(3));
        click(340, 65);
        assertTrue(grid[3 * 15 + 2] && grid[3 * 15 + 12] && grid[3 * 15 + 7]);
        assertFalse(grid[3 * 15 + 13]); // overwritten by the empty cell 1

        click(340, 40);
        click(cellX(4), cellY(12)); // bottom half
        click(cellX(4), cellY(7)); // middle row
        click(cellX(4), cellY(1));
        click(340, 90);
        assertTrue(grid[1 * 15 + 4] && grid[13 * 15 + 4] && grid[7 * 15 + 4]);
        assertFalse(grid[12 * 15 + 4]);

        press(cellX(7), cellY(7), 1);
        release(cellX(7), cellY(7), 1);
        click(340, 115);
        assertTrue(grid[7 * 15 + 7]);
        assertTrue(grid[7 * 15 + 4]); // cells outside the centre stay
        click(340, 40);
    }
}
