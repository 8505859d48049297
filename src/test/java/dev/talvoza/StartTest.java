/*
 * Starts the client once and then calls the handlers the game would call (tick, HUD render, key
 * and mouse input), checking how the mods and the event bus respond. Because key binds and HUD
 * drawing depend on whether a screen is open, noScreen closes any screen before each test. As the
 * tests' messages show, the keyboard hook takes action 1 as a press, 0 as a release and 2 as a
 * repeat; press always sends 1.
 */
package dev.talvoza;

import static org.junit.jupiter.api.Assertions.*;

import dev.talvoza.core.AbstractMod;
import dev.talvoza.core.EventBus;
import dev.talvoza.core.ModManager;
import dev.talvoza.mixin.MixinInGameHud;
import dev.talvoza.mixin.MixinKeyboard;
import dev.talvoza.mixin.MixinMinecraftClientTick;
import dev.talvoza.mixin.MixinMouse;
import dev.talvoza.mods.hud.ChunkBordersMod;
import dev.talvoza.mods.hud.FpsDisplayMod;
import dev.talvoza.mods.utility.WaypointsMod;
import dev.talvoza.ui.ModGridScreen;
import dev.talvoza.ui.ModMenuScreen;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_11910;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_9779;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** Start, tick, HUD frame, menu key, keybinds and events, as the game drives them. */
class StartTest {

    static class_310 mc;

    @BeforeAll
    static void start() {
        mc = Host.start();
    }

    @BeforeEach
    void noScreen() {
        mc.method_1507(null);
    }

    private static void press(int key) {
        // Key binds fire only on action 1; the right-shift and F9 tests send 0 and 2 to check that
        // a release and a repeat are ignored.
        Host.call(new MixinKeyboard(), "onKey", 0L, 1, Host.key(key));
    }

    @Test
    void entryPointRegistersEveryModOnce() {
        assertNotNull(TalvoZa.getInstance());
        // The count must be 71 both as registered and as distinct classes, so no mod class is
        // registered twice.
        assertEquals(71, ModManager.getInstance().getModCount());
        assertEquals(71, ModManager.getInstance().getAllMods().stream().map(AbstractMod::getClass).distinct().count());
        // FPS is on without any config, and the HUD test depends on that.
        assertTrue(Host.mod(FpsDisplayMod.class).isEnabled());
    }

    @Test
    void clientTickMovesTheEnabledMods() {
        WaypointsMod waypoints = Host.mod(WaypointsMod.class);
        waypoints.setEnabled(false);
        // The 'B' press is only read when the tick runs; a disabled mod is skipped, so the press
        // adds nothing.
        press('B');
        Host.call(new MixinMinecraftClientTick(), "onTick");
        assertTrue(waypoints.getWaypoints().isEmpty(), "a disabled mod does not tick");
        waypoints.setEnabled(true);
        press('B');
        // Once the mod is enabled, the same press followed by a tick adds exactly one waypoint; it
        // is cleared afterwards so later tests start without it.
        Host.call(new MixinMinecraftClientTick(), "onTick");
        assertEquals(1, waypoints.getWaypoints().size());
        waypoints.getWaypoints().clear();
    }

    @Test
    void hudFrameDrawsEnabledHudModsAtTheirPositionOnlyWithoutAScreen() {
        FpsDisplayMod fps = Host.mod(FpsDisplayMod.class);
        fps.setHudX(100);
        fps.setHudY(50);
        class_332 frame = new class_332();
        Host.call(new MixinInGameHud(), "onRender", frame, new class_9779(1.0F));
        class_332.Text text = frame.texts.stream().filter(t -> t.text().startsWith("FPS")).findFirst().orElseThrow();
        // The text is the FPS figure with its prefix, drawn within 10 px right of and below the
        // mod's HUD position of (100, 50).
        assertEquals("FPS: 60", text.text());
        assertTrue(text.x() >= 100 && text.x() < 110 && text.y() >= 50 && text.y() < 60, text.toString());

        // The same frame drawn behind an open screen must leave out HUD mods.
        mc.method_1507(new ModGridScreen());
        class_332 behindScreen = new class_332();
        Host.call(new MixinInGameHud(), "onRender", behindScreen, new class_9779(1.0F));
        assertTrue(behindScreen.texts.stream().noneMatch(t -> t.text().startsWith("FPS")));
    }

    @Test
    void rightShiftOpensTheMenuOnlyOnAPressWithNoScreenOpen() {
        Host.call(new MixinKeyboard(), "onKey", 0L, 0, Host.key(GLFW.GLFW_KEY_RIGHT_SHIFT));
        assertNull(mc.field_1755, "a release does nothing");
        press(GLFW.GLFW_KEY_RIGHT_SHIFT);
        assertInstanceOf(ModMenuScreen.class, mc.field_1755);
        // The menu is laid out at 427 px wide, the same scaled width that puts the crosshair
        // centre at 213.
        assertEquals(427, mc.field_1755.field_22789);
        ModGridScreen grid = new ModGridScreen();
        mc.method_1507(grid);
        press(GLFW.GLFW_KEY_RIGHT_SHIFT);
        assertSame(grid, mc.field_1755, "no bind fires while a screen is open");
    }

    @Test
    void toggleKeyTogglesItsModAndSavesIt() throws Exception {
        ChunkBordersMod borders = Host.mod(ChunkBordersMod.class);
        assertFalse(borders.isEnabled());
        press(GLFW.GLFW_KEY_F9);
        assertTrue(borders.isEnabled());
        // Whitespace is stripped so the check does not depend on how the saved JSON is laid out.
        assertTrue(Files.readString(Host.CONFIG.resolve("settings.json")).replaceAll("\\s", "")
                .contains("\"ChunkBorders\":{\"enabled\":true"));
        // Action 2 is a repeat, so holding the key does not flip the mod back.
        Host.call(new MixinKeyboard(), "onKey", 0L, 2, Host.key(GLFW.GLFW_KEY_F9));
        assertTrue(borders.isEnabled(), "a repeat does not toggle again");
        mc.method_1507(new ModMenuScreen());
        press(GLFW.GLFW_KEY_F9);
        assertTrue(borders.isEnabled(), "nothing fires while a screen is open");
        mc.method_1507(null);
        press(GLFW.GLFW_KEY_F9);
        assertFalse(borders.isEnabled());
    }

    @Test
    void eventBusDeliversKeysAndClicksToListeners() {
        List<Object> seen = new ArrayList<>();
        // Listeners are added to the shared bus and stay there after this test.
        EventBus.getInstance().subscribe(EventBus.KeyPressEvent.class, e -> seen.add("key " + e.getKey() + "/" + e.getAction()));
        EventBus.getInstance().subscribe(EventBus.ClickEvent.class, e -> seen.add("click " + e.isLeft()));
        EventBus.getInstance().subscribe(EventBus.ClickEvent.class, e -> {
            // This listener throws on every click; the click must still reach the other listener.
            throw new IllegalStateException("a failing listener does not stop the others");
        });
        // Key events go out for a release as well: A arrives as key 65 with action 0.
        Host.call(new MixinKeyboard(), "onKey", 0L, 0, Host.key(GLFW.GLFW_KEY_A));
        Host.call(new MixinMouse(), "onMouseButton", 0L, new class_11910(1, 0), 1);
        Host.call(new MixinMouse(), "onMouseButton", 0L, new class_11910(2, 0), 1);
        Host.call(new MixinMouse(), "onMouseButton", 0L, new class_11910(0, 0), 0);
        // Of the three mouse calls, only the button 1 press becomes a click event, with isLeft
        // false; the middle button and the release send nothing.
        assertEquals(List.of("key 65/0", "click false"), seen);
    }
}
