/*
 * Drives the mods through the same hooks the game calls and checks the places where two pieces
 * meet: the grid screen's strip, a colour drag on the settings screen, a crosshair grid saved
 * before start, the reach handed from an attack to the HUD, and waypoint markers placed by camera
 * yaw. startWithSavedCrosshair writes settings.json before the entry point runs, so every test
 * sees that saved grid. noScreen clears the open screen and field_1765 before each test. hudFrame
 * renders one HUD frame into a recording context, and drawn searches that context's texts by
 * prefix.
 */
package dev.talvoza;

import static org.junit.jupiter.api.Assertions.*;

import dev.talvoza.config.ColorSetting;
import dev.talvoza.mixin.MixinClientPlayerEntity;
import dev.talvoza.mixin.MixinInGameHud;
import dev.talvoza.mods.hud.CrosshairMod;
import dev.talvoza.mods.hud.ReachDisplayMod;
import dev.talvoza.mods.utility.WaypointsMod;
import dev.talvoza.ui.CrosshairEditorScreen;
import dev.talvoza.ui.ModGridScreen;
import dev.talvoza.ui.ModSettingsScreen;
import dev.talvoza.util.Waypoint;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1297;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3966;
import net.minecraft.class_4184;
import net.minecraft.class_9779;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Joins between the game's paths and the mods: HUD edit view, colour drag, saved crosshair, reach, waypoints. */
class JoinsTest {

    static class_310 mc;
    /** Top-left cell (0, 0) and the centre cell (7, 7) painted. */
    static final String GRID = "1" + "0".repeat(111) + "1" + "0".repeat(112);

    @BeforeAll
    static void startWithSavedCrosshair() throws Exception {
        mc = Host.client();
        Files.createDirectories(Host.CONFIG);
        // The file has to exist before onInitializeClient runs, because that call loads it; the
        // Custom style makes the crosshair hook draw this grid instead of a built-in shape.
        Files.writeString(Host.CONFIG.resolve("settings.json"), "{\"Crosshair\": {\"enabled\": true, \"settings\": "
                + "{\"style\": \"Custom\", \"custom_data\": \"" + GRID + "\"}}}");
        new TalvoZa().onInitializeClient();
    }

    @BeforeEach
    void noScreen() {
        mc.method_1507(null);
        // field_1765 is cleared as well, because attackHandsTheReachToTheDisplay sets it and a
        // leftover hit would carry into later tests.
        mc.field_1765 = null;
    }

    private static class_332 hudFrame() {
        class_332 ctx = new class_332();
        // Calls the HUD handler the way the game does on each frame; the context records every
        // fill and text it is given.
        Host.call(new MixinInGameHud(), "onRender", ctx, new class_9779(1f));
        return ctx;
    }

    private static boolean drawn(class_332 ctx, String prefix) {
        // Matches by prefix, so a text that ends in a changing value, such as a count or distance,
        // still matches.
        return ctx.texts.stream().anyMatch(t -> t.text().startsWith(prefix));
    }

    @Test
    void gridStripShowsTheHudEditView() {
        ModGridScreen screen = new ModGridScreen();
        mc.method_1507(screen);
        // The click at (100, 200) lands on the strip and must report itself handled; the next
        // render then has to show the edit view with its Done button and the FPS element.
        assertTrue(screen.method_25402(Host.click(100, 200), false));
        class_332 ctx = new class_332();
        screen.method_25394(ctx, 0, 0, 1f);
        assertTrue(drawn(ctx, "Done"));
        assertTrue(drawn(ctx, "FPS"));
    }

    @Test
    void colourDragKeepsTheClickOrigin() {
        ModSettingsScreen screen = new ModSettingsScreen(null, Host.mod(ReachDisplayMod.class));
        mc.method_1507(screen);
        ColorSetting colour = Host.mod(ReachDisplayMod.class).<ColorSetting>getSetting("text_color").orElseThrow();
        // Swatch of the first row expands the picker; its square then starts at (91, 98).
        assertTrue(screen.method_25402(Host.click(320, 80), false));
        // The press lands 50 px right of and 25 px below the square's corner at (91, 98); the 2 px
        // drag that follows picks a colour from that point.
        assertTrue(screen.method_25402(Host.click(141, 123), false));
        assertTrue(screen.method_25403(Host.click(143, 125), 2, 2));
        int dragged = colour.getValue();
        screen.method_25406(Host.click(143, 125));
        // Releasing and then pressing again at the same point must leave the dragged value
        // unchanged, so the drag is measured from where the press began.
        screen.method_25402(Host.click(143, 125), false);
        assertEquals(colour.getValue(), dragged);
    }

    @Test
    void savedCustomCrosshairIsDrawnAfterStart() {
        class_332 ctx = new class_332();
        assertTrue(Host.call(new MixinInGameHud(), "onRenderCrosshair", ctx, new class_9779(1f)).isCancelled());
        // With the centre at (213, 120), cell (7, 7) is drawn at 213, 120 and cell (0, 0) seven
        // pixels up and left at 206, 113, each cell as a 1 px fill.
        assertEquals(List.of(List.of(206, 113, 207, 114), List.of(213, 120, 214, 121)),
                ctx.fills.stream().map(f -> List.of(f.x1(), f.y1(), f.x2(), f.y2())).toList());
        // Closing the editor saves the grid it shows, which is the saved one.
        CrosshairEditorScreen editor = new CrosshairEditorScreen(null);
        mc.method_1507(editor);
        editor.method_25419();
        // Closing the editor saves its grid, and that grid equals GRID, so the editor opened on
        // the loaded grid rather than an empty one.
        assertEquals(GRID, Host.mod(CrosshairMod.class).getSetting("custom_data").orElseThrow().getValue());
    }

    @Test
    void attackHandsTheReachToTheDisplay() {
        Host.mod(ReachDisplayMod.class).setEnabled(true);
        mc.field_1724.x = 0;
        mc.field_1724.y = 0;
        mc.field_1724.z = 0;
        class_1297 target = new class_1297();
        // Eye at (0, 1.53, 0); the crosshair hits 3.5 blocks east of it.
        mc.field_1765 = new class_3966(target, new class_243(3.5, 0.85 * 1.8f, 0));
        // The attack hook is what hands the reach to the display; the next HUD frame must show it.
        Host.call(new MixinClientPlayerEntity(), "onAttack", target);
        assertTrue(drawn(hudFrame(), "3.50 blocks"));
    }

    @Test
    void waypointAheadIsDrawnOnTheSideWhereItLies() {
        WaypointsMod waypoints = Host.mod(WaypointsMod.class);
        waypoints.setEnabled(true);
        class_4184 camera = mc.field_1773.method_19418();
        // The camera is marked ready and placed at the waypoint's height, so only yaw changes
        // between frames.
        camera.ready = true;
        camera.pos = new class_243(0, 1.5, 0);
        // 20 blocks south; yaw 0 looks south, yaw 10 is turned right (the waypoint lies left), 180 looks away.
        List<class_332> frames = new ArrayList<>();
        for (float yaw : new float[] {0.0F, 10.0F, -10.0F, 180.0F}) {
            waypoints.getWaypoints().clear();
            // Each pass refills the list, so each frame is drawn with exactly one waypoint.
            waypoints.getWaypoints().add(new Waypoint("Ahead", new class_243(0, 1.5, 20), "minecraft:overworld", 0xFF00AAFF));
            camera.yaw = yaw;
            frames.add(hudFrame());
        }
        camera.yaw = 0.0F;
        waypoints.getWaypoints().clear();
        List<Integer> centres = frames.subList(0, 3).stream().map(ctx -> ctx.fills.stream()
                .filter(f -> f.color() == 0xB015161A).mapToInt(f -> (f.x1() + f.x2()) / 2).findFirst().orElseThrow()).toList();
        // 213 is the middle of the 427 px wide screen; a delta of 1 allows for integer rounding.
        assertEquals(213, centres.get(0), 1);
        // Turning 10 degrees either way must move the marker more than 13 px off 213, to the side
        // where the waypoint now lies.
        assertTrue(centres.get(1) < 200 && centres.get(2) > 226, centres.toString());
        assertTrue(drawn(frames.get(0), "Ahead (20m)"));
        // The beam uses the waypoint's own colour with its alpha lowered to 0x66, and it must span
        // the centre column.
        assertTrue(frames.get(0).fills.stream().anyMatch(f -> f.color() == 0x6600AAFF && f.x1() < 213 && f.x2() > 213), "beam");
        // With the waypoint behind the camera, frame 3 must draw one of these two glyphs,
        // whichever side is chosen.
        assertTrue(drawn(frames.get(3), "\u25C0") || drawn(frames.get(3), "\u25B6"));
    }
}
