/*
 * Checks that ConfigManager writes the mods' state when the stop hook runs and reads it back, and
 * how loading treats missing files, wrong value types, unknown names, incomplete entries and
 * broken JSON. The client starts once. defaults() runs before each test, and once by hand in the
 * middle of the first, to put every setting, enabled flag and HUD position back to what a fresh
 * start holds, so any value seen after loadAll can only have come from the files in Host.CONFIG.
 * The last test checks single settings directly, outside any file.
 */
package dev.talvoza.config;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonParser;
import dev.talvoza.Host;
import dev.talvoza.core.AbstractMod;
import dev.talvoza.core.ModManager;
import dev.talvoza.mixin.MixinMinecraftClient;
import dev.talvoza.mods.hud.FpsDisplayMod;
import dev.talvoza.mods.utility.WaypointsMod;
import dev.talvoza.mods.utility.ZoomMod;
import dev.talvoza.util.Waypoint;

import java.nio.file.Files;
import java.util.List;

import net.minecraft.class_243;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** What is saved comes back at the next start; a missing or damaged file leaves defaults. */
class ConfigTest {

    static FpsDisplayMod fps;
    static ZoomMod zoom;
    static WaypointsMod waypoints;

    @BeforeAll
    static void start() {
        Host.start();
        fps = Host.mod(FpsDisplayMod.class);
        zoom = Host.mod(ZoomMod.class);
        waypoints = Host.mod(WaypointsMod.class);
    }

    /** What a new start holds before its config is read. */
    @BeforeEach
    @SuppressWarnings("unchecked")
    void defaults() {
        // Every mod and every setting is reset, not only the ones these tests change, because
        // earlier tests in the same run may have changed others.
        for (AbstractMod mod : ModManager.getInstance().getAllMods()) {
            for (Setting<?> s : mod.getSettings()) {
                ((Setting<Object>) s).setValue(s.getDefaultValue());
            }
            mod.setEnabled(mod.isEnabledByDefault());
            // 5 and 1.0 are the values of a fresh start; the damaged-file test expects them to
            // survive a partial hud.json entry.
            mod.setHudX(5);
            mod.setHudY(5);
            mod.setHudScale(1.0f);
        }
        // Waypoints are not settings and are cleared separately.
        waypoints.getWaypoints().clear();
    }

    private static <T> T value(AbstractMod mod, String name) {
        // The value type is inferred at the call site; an unknown setting name throws instead of
        // returning null.
        return mod.<Setting<T>>getSetting(name).orElseThrow().getValue();
    }

    @Test
    void everythingSavedOnStopComesBackAtTheNextLoad() {
        fps.setEnabled(false);
        fps.<ColorSetting>getSetting("text_color").orElseThrow().setValue(0x80FF0000);
        fps.<BooleanSetting>getSetting("show_background").orElseThrow().toggle();
        fps.<SliderSetting>getSetting("bg_opacity").orElseThrow().setValue(0.25);
        fps.<TextSetting>getSetting("prefix").orElseThrow().setValue("Frames ");
        fps.<DropdownSetting>getSetting("style").orElseThrow().setValue("Minimal");
        fps.setHudX(120);
        fps.setHudY(60);
        fps.setHudScale(1.5f);
        zoom.getKeybind().setValue((int) 'V');
        waypoints.getWaypoints().add(new Waypoint("Home", new class_243(1.5, 64, -3), "minecraft:overworld", 0xFF123456));

        // The stop hook saves everything; defaults() then wipes memory, so loadAll alone must
        // bring each value back.
        Host.call(new MixinMinecraftClient(), "onStop");
        defaults();
        ConfigManager.getInstance().loadAll();

        assertFalse(fps.isEnabled());
        assertEquals(0x80FF0000, (int) value(fps, "text_color"));
        assertEquals(false, value(fps, "show_background"));
        assertEquals(0.25, value(fps, "bg_opacity"));
        assertEquals("Frames ", value(fps, "prefix"));
        assertEquals("Minimal", value(fps, "style"));
        // HUD x and y read back as doubles and the scale as a float, hence 120.0 and 1.5f.
        assertEquals(List.of(120.0, 60.0, 1.5f), List.of(fps.getHudX(), fps.getHudY(), fps.getHudScale()));
        // The keybind holds a key code, compared here with the char's code.
        assertEquals('V', (int) zoom.getKeybind().getValue());
        Waypoint home = waypoints.getWaypoints().get(0);
        // The three position fields give back the constructor's x, y and z in that order.
        assertEquals(List.of("Home", 1.5, 64.0, -3.0, "minecraft:overworld", 0xFF123456), List.of(home.getName(),
                home.getPosition().field_1352, home.getPosition().field_1351, home.getPosition().field_1350,
                home.getWorldId(), home.getColor()));
    }

    @Test
    void missingOrDamagedFilesAndEntriesLeaveTheDefaults() throws Exception {
        Host.deleteConfig();
        // With no files at all, loading keeps the defaults: FPS stays on and there are no
        // waypoints.
        ConfigManager.getInstance().loadAll();
        assertTrue(fps.isEnabled());
        assertTrue(waypoints.getWaypoints().isEmpty());

        Files.createDirectories(Host.CONFIG);
        // Each bad item is skipped alone: "no" is not a boolean, "half" not a number, "Fancy" not
        // an FPS style, and "nope" and "Gone" match nothing, while "prefix" is valid and loads.
        Files.writeString(Host.CONFIG.resolve("settings.json"), "{\"FPS\": {\"enabled\": \"no\", \"settings\":"
                + " {\"bg_opacity\": \"half\", \"style\": \"Fancy\", \"prefix\": \"P \", \"nope\": 1}}, \"Gone\": {}}");
        // An entry with x but without y and scale is not applied, so x stays at 5.
        Files.writeString(Host.CONFIG.resolve("hud.json"), "{\"FPS\": {\"x\": 40}}");
        // Neither the object missing its fields nor the bare number becomes a waypoint.
        Files.writeString(Host.CONFIG.resolve("waypoints.json"), "[{\"name\": \"broken\"}, 7]");
        ConfigManager.getInstance().loadAll();
        assertTrue(fps.isEnabled());
        assertEquals(0.5, value(fps, "bg_opacity"));
        assertEquals("Simple", value(fps, "style"));
        assertEquals("P ", value(fps, "prefix"), "the good entries of a damaged section still load");
        assertEquals(List.of(5.0, 1.0f), List.of(fps.getHudX(), fps.getHudScale()));
        assertTrue(waypoints.getWaypoints().isEmpty());

        // Truncated JSON must not throw out of loadAll and must leave the defaults in place.
        Files.writeString(Host.CONFIG.resolve("settings.json"), "{\"FPS\": {\"enabled\": fal");
        ConfigManager.getInstance().loadAll();
        assertTrue(fps.isEnabled());
    }

    @Test
    void firstStartSpreadsTheDefaultHudModsApart() {
        Host.deleteConfig();
        ConfigManager.getInstance().loadAll();
        List<AbstractMod> hud = ModManager.getInstance().getEnabledHudMods();
        // At least four boxes are needed for the pairwise check to mean anything.
        assertTrue(hud.size() >= 4);
        for (AbstractMod a : hud) {
            for (AbstractMod b : hud) {
                // Two boxes are apart when one ends at or before the other begins on either axis,
                // so boxes whose edges touch still count as apart.
                boolean apart = a == b || a.getHudX() + a.getHudWidth() <= b.getHudX() || b.getHudX() + b.getHudWidth() <= a.getHudX()
                        || a.getHudY() + a.getHudHeight() <= b.getHudY() || b.getHudY() + b.getHudHeight() <= a.getHudY();
                assertTrue(apart, a.getName() + " overlaps " + b.getName());
            }
        }
    }

    @Test
    void settingsDropValuesTheyCannotHold() {
        // After the three text arguments come the default "Fast" and then the allowed options;
        // "Ultra" is not among them and is refused.
        DropdownSetting style = new DropdownSetting("style", "Style", "", "Fast", "None", "Fast", "Fancy");
        style.setValue("Ultra");
        assertEquals("Fast", style.getValue());
        style.deserialize(JsonParser.parseString("\"Fancy\""));
        assertEquals("Fancy", style.getValue());

        ColorSetting color = new ColorSetting("c", "C", "", 0x4BFF0000);
        // The hex form puts alpha first, so 0x4BFF0000 prints as #4BFF0000.
        assertEquals("#4BFF0000", color.getHex());
        assertEquals(List.of(0x4B, 0xFF, 0, 0), List.of(color.getAlpha(), color.getRed(), color.getGreen(), color.getBlue()));
        // "red" is not a hex string and leaves the value alone; an eight-digit hex string with #
        // loads alpha included, and a JSON number is taken as is, so -1 loads.
        color.deserialize(JsonParser.parseString("\"red\""));
        assertEquals(0x4BFF0000, (int) color.getValue());
        color.deserialize(JsonParser.parseString("\"#80112233\""));
        assertEquals(0x80112233, (int) color.getValue());
        color.deserialize(JsonParser.parseString("-1"));
        assertEquals(-1, (int) color.getValue());

        BooleanSetting flag = new BooleanSetting("b", "B", "", true);
        // Neither the string "false" (not a JSON boolean) nor null changes the value, so it stays
        // true.
        flag.deserialize(JsonParser.parseString("\"false\""));
        flag.setValue(null);
        assertTrue(flag.getValue());

        KeybindSetting key = new KeybindSetting("k", "K", "", GLFW.GLFW_KEY_F9);
        assertEquals("F9", key.getKeyName());
        // An empty object is not a key code, so F9 remains.
        key.deserialize(JsonParser.parseString("{}"));
        assertEquals(GLFW.GLFW_KEY_F9, (int) key.getValue());
        key.unbind();
        assertTrue(key.isUnbound());
        assertEquals("None", key.getKeyName());
        // press sets a flag that the first wasPressed returns and clears.
        key.press();
        assertTrue(key.wasPressed());
        assertFalse(key.wasPressed(), "a press is consumed once");
    }
}
