package dev.talvoza.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import dev.talvoza.Host;
import dev.talvoza.config.BooleanSetting;
import dev.talvoza.config.ColorSetting;
import dev.talvoza.config.DropdownSetting;
import dev.talvoza.config.KeybindSetting;
import dev.talvoza.config.Setting;
import dev.talvoza.config.SliderSetting;
import dev.talvoza.config.TextSetting;
import dev.talvoza.core.AbstractMod;
import dev.talvoza.mixin.MixinKeyboard;
import dev.talvoza.mods.hud.CrosshairMod;
import dev.talvoza.mods.hud.FpsDisplayMod;
import dev.talvoza.mods.utility.WaypointsMod;

import java.nio.file.Files;

import net.minecraft.class_11905;
import net.minecraft.class_310;
import net.minecraft.class_332;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/**
 * At 427 x 240 the settings panel is x 75-352, y 24-216; rows start at x 91, y 74, are
 * 245 px wide and are cut at y 206; the scrollbar strip is x 345-351. Rows are found by the label
 * a render draws, so the tests follow the screen's own layout and scroll offset.
 */
class SettingsScreenTest {

    static class_310 mc;

    @BeforeAll
    static void start() {
        mc = Host.start();
    }

    static class_332 render() {
        class_332 ctx = new class_332();
        mc.field_1755.method_25394(ctx, 0, 0, 0f);
        return ctx;
    }

    static void settle() {
        for (int i = 0; i < 120; i++) render();
    }

    /** The y of a text in a fresh frame, or -1. */
    static int y(String text) {
        return render().texts.stream().filter(t -> t.text().equals(text)).mapToInt(class_332.Text::y).findFirst().orElse(-1);
    }

    static void press(double x, double y) {
        mc.field_1755.method_25402(Host.click(x, y), false);
    }

    static void release(double x, double y) {
        if (mc.field_1755 != null) mc.field_1755.method_25406(Host.click(x, y));
    }

    static void click(double x, double y) {
        press(x, y);
        release(x, y);
    }

    static void key(int key) {
        mc.field_1755.method_25404(Host.key(key));
    }

    static boolean type(int c) {
        return mc.field_1755.method_25400(new class_11905(c, 0));
    }

    static <T extends Setting<?>> T setting(AbstractMod mod, String name) {
        return mod.<T>getSetting(name).orElseThrow();
    }

    static JsonObject saved(AbstractMod mod) throws Exception {
        JsonObject root = JsonParser.parseString(Files.readString(Host.CONFIG.resolve("settings.json"))).getAsJsonObject();
        return root.getAsJsonObject(mod.getName()).getAsJsonObject("settings");
    }

    /** Right Shift, MODS, search for the mod, then OPTIONS on the first card. */
    static ModSettingsScreen open(String search) {
        mc.method_1507(null);
        Host.call(new MixinKeyboard(), "onKey", 0L, 1, Host.key(GLFW.GLFW_KEY_RIGHT_SHIFT));
        click(150, 110);
        click(300, 75);
        search.chars().forEach(SettingsScreenTest::type);
        click(220, 180);
        return assertInstanceOf(ModSettingsScreen.class, mc.field_1755);
    }

    @Test
    void booleanToggleIsSaved() throws Exception {
        open("fps");
        FpsDisplayMod fps = Host.mod(FpsDisplayMod.class);
        BooleanSetting background = setting(fps, "show_background");
        int row = y("Show Background"); // the switch is x 300-336, 2 px below the label's row
        assertTrue(background.getValue());
        click(310, row + 6);
        assertFalse(background.getValue());
        assertFalse(saved(fps).get("show_background").getAsBoolean());
        click(250, row + 6); // beside the switch
        assertFalse(background.getValue());
        click(310, row + 6);
        assertTrue(saved(fps).get("show_background").getAsBoolean());
    }

    @Test
    void sliderClickDragClampAndSaveOnRelease() throws Exception {
        open("fps");
        FpsDisplayMod fps = Host.mod(FpsDisplayMod.class);
        SliderSetting opacity = setting(fps, "bg_opacity"); // 0..1, step 0.05
        int track = y("Background Opacity") + 12 + 10;
        press(91 + 245 * 0.2, track);
        assertEquals(0.2, opacity.getValue(), 1e-9);
        mc.field_1755.method_25403(Host.click(500, track + 40), 300, 40); // past the end, off the row
        assertEquals(1.0, opacity.getValue(), 1e-9);
        mc.field_1755.method_25403(Host.click(0, track), -500, 0);
        assertEquals(0.0, opacity.getValue(), 1e-9);
        assertEquals(0.5, saved(fps).get("bg_opacity").getAsDouble(), 1e-9); // not saved while held
        release(0, track);
        assertEquals(0.0, saved(fps).get("bg_opacity").getAsDouble(), 1e-9);
        mc.field_1755.method_25403(Host.click(300, track), 300, 0);
        assertEquals(0.0, opacity.getValue(), 1e-9);
        click(91 + 245 * 0.5, track);
        assertEquals(0.5, opacity.getValue(), 1e-9);
    }

    @Test
    void colourPickerExpandsAndPicksByClick() throws Exception {
        open("fps");
        FpsDisplayMod fps = Host.mod(FpsDisplayMod.class);
        ColorSetting color = setting(fps, "text_color"); // white, first row at y 74
        int below = y("Show Background");
        click(324, 80); // the swatch: x 316-332
        assertEquals(below + 130, y("Show Background"));
        // Open picker at x 91, y 98: square 91-191, hue bar 195-207, alpha bar 211-223, 100 px tall.
        click(141, 123); // saturation 0.5, brightness 0.75 at white's hue 0
        assertEquals(0xFFBF6060, color.getValue());
        click(200, 148); // hue 0.5
        assertEquals(0xFF60BFBF, color.getValue());
        click(215, 148); // alpha 255 - 127
        assertEquals(0x8060BFBF, color.getValue());
        assertEquals("#8060BFBF", saved(fps).get("text_color").getAsString());
        click(260, 150); // beside the picker: nothing changes
        assertEquals(0x8060BFBF, color.getValue());
        click(324, 80);
        assertEquals(below, y("Show Background"));
        color.setValue(0xFFFFFFFF);
    }

    @Test
    void dropdownOpensChoosesAndClosesOnAnyClick() throws Exception {
        open("crosshair");
        CrosshairMod crosshair = Host.mod(CrosshairMod.class);
        DropdownSetting style = setting(crosshair, "style"); // the box is y 88-112
        int colour = y("Default Color");
        click(150, 100);
        assertEquals(colour + 106, y("Default Color")); // five options of 20 px, plus 6
        click(150, y("Dot"));
        assertEquals("Dot", style.getValue());
        assertEquals(colour, y("Default Color"));
        assertEquals("Dot", saved(crosshair).get("style").getAsString());

        click(150, 100);
        click(150, 100); // the box again closes unchanged
        assertEquals(colour, y("Default Color"));
        click(150, 100);
        click(324, 60); // anywhere else while open: closes unchanged, the click is taken
        assertEquals("Dot", style.getValue());
        assertEquals(colour, y("Default Color"));
        style.setValue("Cross");
    }

    @Test
    void textFieldTypesDeletesAndKeepsMaxLength() throws Exception {
        open("fps");
        FpsDisplayMod fps = Host.mod(FpsDisplayMod.class);
        TextSetting prefix = setting(fps, "prefix"); // "FPS: ", at most 32
        render();
        mc.field_1755.method_25401(200, 150, 0, -1); // bring the field up into view
        settle();
        int field = y("Prefix") + 20;
        assertFalse(type('x')); // not focused
        click(200, field);
        assertTrue(type('H'));
        assertTrue(type('z'));
        assertFalse(type(10)); // control characters are not typed
        assertFalse(type(127));
        assertEquals("FPS: Hz", prefix.getValue());
        key(GLFW.GLFW_KEY_BACKSPACE);
        assertEquals("FPS: H", prefix.getValue());
        assertEquals("FPS: H", saved(fps).get("prefix").getAsString());
        for (int i = 0; i < 40; i++) assertTrue(type('a'));
        assertEquals(32, prefix.getValue().length());
        key(GLFW.GLFW_KEY_ESCAPE); // ends editing; the screen stays
        assertInstanceOf(ModSettingsScreen.class, mc.field_1755);
        assertFalse(type('b'));

        click(200, field);
        click(200, 60); // a click nothing takes ends editing
        assertFalse(type('b'));
        prefix.setValue("FPS: ");
        for (int i = 0; i < 5; i++) key(GLFW.GLFW_KEY_BACKSPACE); // not focused: no change
        assertEquals("FPS: ", prefix.getValue());
    }

    @Test
    void keybindCaptureAndEscapeUnbinds() throws Exception {
        open("waypoints");
        WaypointsMod waypoints = Host.mod(WaypointsMod.class);
        KeybindSetting mark = setting(waypoints, "mark"); // B; button x 256-336, y 76-98
        click(296, 87);
        assertTrue(y("> ... <") > 0);
        key(GLFW.GLFW_KEY_K);
        assertEquals(GLFW.GLFW_KEY_K, mark.getValue());
        assertEquals(GLFW.GLFW_KEY_K, saved(waypoints).get("mark").getAsInt());
        assertTrue(y("K") > 0);

        click(296, 87);
        click(296, 87); // a second click cancels capture
        key(GLFW.GLFW_KEY_J);
        assertEquals(GLFW.GLFW_KEY_K, mark.getValue());

        click(296, 87);
        key(GLFW.GLFW_KEY_ESCAPE); // Esc while listening unbinds and keeps the screen
        assertTrue(mark.isUnbound());
        assertEquals(-1, saved(waypoints).get("mark").getAsInt());
        assertTrue(y("None") > 0);
        assertInstanceOf(ModSettingsScreen.class, mc.field_1755);
        mark.setValue(GLFW.GLFW_KEY_B);
    }

    @Test
    void wheelAndScrollbarScrollTheRows() {
        open("fps"); // rows end 80 px below the cut
        int top = y("Show Background");
        int style = y("Style");
        mc.field_1755.method_25401(200, 150, 0, -10);
        settle();
        int shift = top - y("Show Background");
        assertTrue(shift == 80 || shift == 79, "shift " + shift); // eased toward the 80 px limit
        assertEquals(style - shift, y("Style"));
        // Show Background's switch is now scrolled up behind the header: a click there takes nothing.
        BooleanSetting background = setting(Host.mod(FpsDisplayMod.class), "show_background");
        boolean shown = background.getValue();
        click(318, y("Show Background") + 6);
        assertEquals(shown, background.getValue());

        // The thumb is 82 px of the 132 px track, so 50 px of travel covers the 80 px range.
        press(348, 200);
        mc.field_1755.method_25403(Host.click(348, 175), 0, -25);
        release(348, 175);
        settle();
        assertEquals(top - 40, y("Show Background"), 1);
        press(348, 200);
        mc.field_1755.method_25403(Host.click(348, 0), 0, -200);
        release(348, 0);
        settle();
        assertEquals(top, y("Show Background"));
        mc.field_1755.method_25401(200, 150, 0, 3);
        settle();
        assertEquals(top, y("Show Background"));
    }

    @Test
    void backReturnsAndCrosshairButtonOpensTheEditor() {
        ModSettingsScreen settings = open("crosshair");
        render();
        mc.field_1755.method_25401(200, 150, 0, -30);
        settle();
        click(213, y("\u00a7bEDIT CUSTOM CROSSHAIR"));
        assertInstanceOf(CrosshairEditorScreen.class, mc.field_1755);
        key(GLFW.GLFW_KEY_ESCAPE);
        assertSame(settings, mc.field_1755);

        click(200, 60); // no row: stays
        assertSame(settings, mc.field_1755);
        click(310, 44); // "\u2190 Back" at x 300-336, y 38-50
        assertInstanceOf(ModGridScreen.class, mc.field_1755);
    }
}
