package dev.talvoza.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import dev.talvoza.Host;
import dev.talvoza.core.AbstractMod;
import dev.talvoza.core.ModManager;
import dev.talvoza.mixin.MixinKeyboard;
import dev.talvoza.mods.hud.CrosshairMod;
import dev.talvoza.mods.hud.FpsDisplayMod;
import dev.talvoza.mods.utility.WaypointsMod;
import dev.talvoza.util.Waypoint;

import java.nio.file.Files;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.class_11905;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_332;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/**
 * The mod menu and the mod grid. The screen is 427 x 240, so the grid panel spans x 21-405, y 12-228; its content
 * starts at x 182, y 58, and only the first row of three cards (x 194, 264, 334; y 106-222) shows.
 */
class MenuAndGridScreenTest {

    // Top tabs (y 26-46), close x, search box, filter row (y 68-88; the search box covers y 66-86
    // from x 273, so the HUD and PERFORMANCE tabs are reached on their lower edge), edit-HUD strip.
    static final int TAB_Y = 36, MODS_X = 80, CREDITS_X = 150, WAYPOINTS_X = 230;
    static final int FILTER_Y = 87, ALL_X = 200, NEW_X = 240, HUD_X = 285, PERF_X = 330, UTIL_X = 410;

    static class_310 mc;
    static Set<String> modNames;

    @BeforeAll
    static void start() {
        mc = Host.start();
        modNames = ModManager.getInstance().getAllMods().stream().map(AbstractMod::getName).collect(Collectors.toSet());
    }

    static class_332 render() {
        class_332 ctx = new class_332();
        mc.field_1755.method_25394(ctx, 0, 0, 0f);
        return ctx;
    }

    /** A press and its release, each delivered to the screen open at that moment. */
    static void click(double x, double y) {
        mc.field_1755.method_25402(Host.click(x, y), false);
        if (mc.field_1755 != null) mc.field_1755.method_25406(Host.click(x, y));
    }

    static void key(int key) {
        mc.field_1755.method_25404(Host.key(key));
    }

    static void type(String s) {
        s.chars().forEach(c -> mc.field_1755.method_25400(new class_11905(c, 0)));
    }

    static List<String> texts(class_332 ctx) {
        return ctx.texts.stream().map(class_332.Text::text).toList();
    }

    static List<String> cards() {
        return texts(render()).stream().filter(modNames::contains).toList();
    }

    static JsonElement saved(String file) throws Exception {
        return JsonParser.parseString(Files.readString(Host.CONFIG.resolve(file)));
    }

    static ModGridScreen openGrid() {
        mc.method_1507(null);
        Host.call(new MixinKeyboard(), "onKey", 0L, 1, Host.key(GLFW.GLFW_KEY_RIGHT_SHIFT));
        click(150, 110); // MODS button: x 131-251, y 100-136
        return assertInstanceOf(ModGridScreen.class, mc.field_1755);
    }

    @Test
    void menuButtonsOpenGridAndHudEditor() {
        mc.method_1507(null);
        Host.call(new MixinKeyboard(), "onKey", 0L, 1, Host.key(GLFW.GLFW_KEY_RIGHT_SHIFT));
        assertInstanceOf(ModMenuScreen.class, mc.field_1755);
        assertTrue(texts(render()).containsAll(List.of("MOON CLIENT", "MODS")));
        click(213, 50); // the logo: no button
        assertInstanceOf(ModMenuScreen.class, mc.field_1755);
        click(270, 110); // HUD button: x 259-295
        assertInstanceOf(HudEditorScreen.class, mc.field_1755);

        mc.method_1507(null);
        Host.call(new MixinKeyboard(), "onKey", 0L, 1, Host.key(GLFW.GLFW_KEY_RIGHT_SHIFT));
        click(150, 110);
        assertInstanceOf(ModGridScreen.class, mc.field_1755);
    }

    @Test
    void tabsSwitchViewsAndClosingSavesEverything() throws Exception {
        openGrid();
        assertEquals(List.of("Armor Status", "BPS", "Block Outline"), cards());
        click(CREDITS_X, TAB_Y);
        assertTrue(texts(render()).contains("Credits & Acknowledgements"));
        click(WAYPOINTS_X, TAB_Y);
        assertTrue(texts(render()).contains("Waypoint Editor"));
        click(MODS_X, TAB_Y);
        assertEquals(List.of("Armor Status", "BPS", "Block Outline"), cards());

        // The x button and Esc (with the search box unfocused) both close and write every file.
        for (Runnable close : List.<Runnable>of(() -> click(382, 35), () -> key(GLFW.GLFW_KEY_ESCAPE))) {
            openGrid();
            Host.deleteConfig();
            close.run();
            assertNull(mc.field_1755);
            for (String file : List.of("settings.json", "hud.json", "waypoints.json")) {
                assertTrue(Files.exists(Host.CONFIG.resolve(file)), file);
            }
        }
    }

    @Test
    void searchTypingBackspaceAndEscape() {
        ModGridScreen grid = openGrid();
        type("fps"); // not focused yet: ignored
        assertEquals(3, cards().size());
        click(300, 75);
        type("fp!s"); // '!' is refused
        assertEquals(List.of("FPS", "Limit Unfocused FPS"), cards());
        for (int i = 0; i < 4; i++) key(GLFW.GLFW_KEY_BACKSPACE); // one more than typed: nothing left to remove
        assertEquals(List.of("Armor Status", "BPS", "Block Outline"), cards());
        type("d f");
        assertEquals(List.of("Limit Unfocused FPS"), cards());
        key(GLFW.GLFW_KEY_ESCAPE); // Esc only leaves the box
        assertSame(grid, mc.field_1755);
        type("x");
        assertEquals(List.of("Limit Unfocused FPS"), cards());
        click(300, 75);
        click(250, 150); // any other click unfocuses
        type("x");
        assertEquals(List.of("Limit Unfocused FPS"), cards());
    }

    @Test
    void filtersNarrowTheSearchedList() {
        openGrid();
        click(300, 75);
        type("fps");
        click(300, 150);
        click(PERF_X, FILTER_Y);
        assertEquals(List.of("Limit Unfocused FPS"), cards());
        click(HUD_X, FILTER_Y);
        assertEquals(List.of("FPS"), cards());
        click(UTIL_X, FILTER_Y);
        assertEquals(List.of(), cards());
        click(NEW_X, FILTER_Y);
        assertEquals(List.of("FPS", "Limit Unfocused FPS"), cards());
        click(UTIL_X, FILTER_Y);
        click(ALL_X, FILTER_Y);
        assertEquals(List.of("FPS", "Limit Unfocused FPS"), cards());
    }

    @Test
    void cardToggleIsSavedAndOptionsOpensSettings() throws Exception {
        ModGridScreen grid = openGrid();
        click(300, 75);
        type("crosshair");
        CrosshairMod crosshair = Host.mod(CrosshairMod.class);
        assertFalse(crosshair.isEnabled());
        assertTrue(texts(render()).contains("DISABLED"));

        click(220, 210); // lower strip of card 0
        assertTrue(crosshair.isEnabled());
        assertTrue(saved("settings.json").getAsJsonObject().getAsJsonObject("Crosshair").get("enabled").getAsBoolean());
        assertTrue(texts(render()).contains("ENABLED"));
        click(220, 210);
        assertFalse(crosshair.isEnabled());
        assertFalse(saved("settings.json").getAsJsonObject().getAsJsonObject("Crosshair").get("enabled").getAsBoolean());

        click(220, 180); // OPTIONS strip
        assertInstanceOf(ModSettingsScreen.class, mc.field_1755);
        assertTrue(texts(render()).contains("Custom crosshair styles"));
        key(GLFW.GLFW_KEY_ESCAPE);
        assertSame(grid, mc.field_1755);
    }

    @Test
    void wheelScrollsTheGridWithinItsLimits() {
        openGrid();
        render(); // the limit comes from the last drawn frame
        mc.field_1755.method_25401(300, 150, 0, -1);
        for (int i = 0; i < 40; i++) render();
        // One notch is 40 px: the card title at y 152 moves to 112 (the second row is still hidden).
        assertTrue(render().texts.stream().anyMatch(t -> t.text().equals("Armor Status") && t.y() == 112));

        mc.field_1755.method_25401(300, 150, 0, -100);
        for (int i = 0; i < 40; i++) render();
        assertEquals(List.of("Waypoints", "Zoom"), cards()); // the last row
        mc.field_1755.method_25401(300, 150, 0, 100);
        for (int i = 0; i < 40; i++) render();
        assertEquals(List.of("Armor Status", "BPS", "Block Outline"), cards());
    }

    @Test
    void hudEditStateDragsAndDoneSavesPositions() throws Exception {
        openGrid();
        FpsDisplayMod fps = Host.mod(FpsDisplayMod.class); // at 5, 26, 60 x 14
        double startX = fps.getHudX(), startY = fps.getHudY();
        click(100, 205); // edit-HUD strip at the sidebar bottom

        mc.field_1755.method_25402(Host.click(10, 30), false);
        mc.field_1755.method_25403(Host.click(110, 130), 100, 100);
        assertEquals(startX + 100, fps.getHudX());
        assertEquals(startY + 100, fps.getHudY());
        mc.field_1755.method_25406(Host.click(110, 130));
        mc.field_1755.method_25403(Host.click(300, 200), 190, 70); // released: no move
        assertEquals(startX + 100, fps.getHudX());

        mc.field_1755.method_25402(Host.click(400, 150), false); // empty space: nothing dragged
        mc.field_1755.method_25403(Host.click(300, 100), -100, -50);
        assertEquals(startX + 100, fps.getHudX());

        click(213, 213); // Done: x 153-273, y 200-226
        var hud = saved("hud.json").getAsJsonObject().getAsJsonObject("FPS");
        assertEquals(startX + 100, hud.get("x").getAsDouble());
        assertEquals(startY + 100, hud.get("y").getAsDouble());
        assertEquals(3, cards().size()); // back to the grid
    }

    @Test
    void waypointRenameAndRemove() throws Exception {
        WaypointsMod waypoints = Host.mod(WaypointsMod.class);
        waypoints.addWaypoint(new Waypoint("Home", new class_243(1, 64, 2), "minecraft:overworld", 0xFF00AAFF));
        waypoints.addWaypoint(new Waypoint("Mine", new class_243(5, 12, 9), "minecraft:overworld", 0xFF00AAFF));
        openGrid();
        click(WAYPOINTS_X, TAB_Y);
        assertTrue(texts(render()).containsAll(List.of("Home", "Mine", "X: 1.0, Y: 64.0, Z: 2.0")));

        // Entry 0 spans y 118-158: its name at y 123-138, REMOVE at x 340-380, y 128-148.
        click(250, 130);
        key(GLFW.GLFW_KEY_BACKSPACE);
        type("e-1!"); // '!' is refused
        assertEquals("Home", waypoints.getWaypoints().get(0).getName());
        key(GLFW.GLFW_KEY_ENTER);
        assertEquals("Home-1", waypoints.getWaypoints().get(0).getName());
        assertEquals("Home-1", saved("waypoints.json").getAsJsonArray().get(0).getAsJsonObject().get("name").getAsString());

        click(250, 130);
        for (int i = 0; i < 10; i++) key(GLFW.GLFW_KEY_BACKSPACE);
        key(GLFW.GLFW_KEY_ESCAPE); // an empty name keeps the old one; Esc confirms and the screen stays
        assertEquals("Home-1", waypoints.getWaypoints().get(0).getName());
        assertInstanceOf(ModGridScreen.class, mc.field_1755);

        click(250, 178); // entry 1's name
        type("X");
        click(300, 210); // a click on nothing ends the rename unsaved
        key(GLFW.GLFW_KEY_ENTER);
        assertEquals("Mine", waypoints.getWaypoints().get(1).getName());

        click(360, 138);
        assertEquals(List.of("Mine"), waypoints.getWaypoints().stream().map(Waypoint::getName).toList());
        assertEquals(1, saved("waypoints.json").getAsJsonArray().size());
        waypoints.getWaypoints().clear();
    }
}
