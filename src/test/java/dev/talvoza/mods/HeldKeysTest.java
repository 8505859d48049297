/*
 * Drives the held-key mods through a real GLFW window that has no client API. Setup hands the
 * window to the client from Host.start and focuses it with xdotool. Each test presses or releases
 * real keys with xdotool, then calls frame(), which pumps GLFW events and ticks the client once.
 * Both tests share the static client, so the mods' state, its options and its network handler's
 * sent lists carry across them. The class is skipped when X, xdotool or GLFW is unavailable.
 */
package dev.talvoza.mods;

import static org.junit.jupiter.api.Assertions.*;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import dev.talvoza.Host;
import dev.talvoza.mixin.MixinMinecraftClientTick;
import dev.talvoza.mods.utility.AutoTextHotkeyMod;
import dev.talvoza.mods.utility.FreelookMod;
import dev.talvoza.mods.utility.ZoomMod;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.class_1041;
import net.minecraft.class_310;
import net.minecraft.class_5498;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/**
 * The keys that are held (Zoom C, Freelook Left Alt, Auto Text Hotkey) are polled from a
 * real GLFW window. Runs under an X server (xvfb-run) with xdotool pressing the keys; skipped
 * without one.
 */
class HeldKeysTest {

    /**
     * Set once in openWindow and shared by both tests; window keeps its default 0 when setup is
     * skipped before the window is created.
     */
    static class_310 mc;
    static long window;

    @BeforeAll
    static void openWindow() {
        // A failed assumption marks the class as skipped rather than failed; xdotool is looked for
        // only at this one fixed path.
        assumeTrue(System.getenv("DISPLAY") != null && Files.isExecutable(Path.of("/usr/bin/xdotool")), "needs X and xdotool");
        assumeTrue(GLFW.glfwInit(), "GLFW could not start");
        // No OpenGL or other context is created, so the window serves only as a target for key
        // events.
        GLFW.glfwWindowHint(GLFW.GLFW_CLIENT_API, GLFW.GLFW_NO_API);
        window = GLFW.glfwCreateWindow(854, 480, "held-keys", 0, 0);
        mc = Host.start();
        // Gives the client the handle of the same window that xdotool types into.
        mc.window = new class_1041(854, 480, 2, window);
        // Finds the window by the title set above and waits with --sync until it has focus,
        // because key events go only to the focused window.
        xdotool("search", "--name", "held-keys", "windowfocus", "--sync");
    }

    @AfterAll
    static void closeWindow() {
        // Guarded because window is 0 when setup was skipped; glfwTerminate runs either way.
        if (window != 0) GLFW.glfwDestroyWindow(window);
        GLFW.glfwTerminate();
    }

    private static void xdotool(String... args) {
        try {
            String[] command = new String[args.length + 1];
            command[0] = "xdotool";
            System.arraycopy(args, 0, command, 1, args.length);
            // A non-zero exit fails the test. Checked exceptions from start and waitFor are
            // rethrown unchecked, while an assertion failure is an Error and passes through the
            // catch as is.
            assertEquals(0, new ProcessBuilder(command).inheritIO().start().waitFor());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** The host's frame: take the window's events, then tick the client. */
    private static void frame() throws InterruptedException {
        // Five polls 20 ms apart give the X server about 100 ms to deliver the xdotool events
        // before the tick reads key state.
        for (int i = 0; i < 5; i++) {
            GLFW.glfwPollEvents();
            Thread.sleep(20);
        }
        Host.call(new MixinMinecraftClientTick(), "onTick");
    }

    @Test
    void zoomAndFreelookLastWhileTheirKeyIsHeld() throws Exception {
        ZoomMod zoom = Host.mod(ZoomMod.class);
        FreelookMod freelook = Host.mod(FreelookMod.class);
        freelook.setEnabled(true);

        // Both keys go down in one call, and a single frame must switch both mods on; releasing
        // them must restore field_1914 and the method_31044 value.
        xdotool("keydown", "c", "Alt_L");
        frame();
        assertTrue(zoom.isZoomActive());
        assertTrue(mc.field_1690.field_1914, "smooth camera while zooming");
        assertTrue(freelook.isActive());
        assertEquals(class_5498.field_26665, mc.field_1690.method_31044());

        xdotool("keyup", "c", "Alt_L");
        frame();
        assertFalse(zoom.isZoomActive());
        assertFalse(mc.field_1690.field_1914);
        assertFalse(freelook.isActive());
        assertEquals(class_5498.field_26664, mc.field_1690.method_31044());
    }

    @Test
    void autoTextSendsOncePerPressAndNotBehindAScreen() throws Exception {
        AutoTextHotkeyMod autoText = Host.mod(AutoTextHotkeyMod.class);
        autoText.setEnabled(true);
        // G's text starts with '/', and the assertions expect it among the sent commands without
        // the slash; H's text has no slash.
        autoText.<dev.talvoza.config.TextSetting>getSetting("mappings").orElseThrow().setValue("G=/warp spawn; H=gg");

        xdotool("keydown", "g");
        frame();
        // The key stays held across a second frame, so sending on every tick would give two
        // commands, but exactly one is expected.
        frame();
        xdotool("keyup", "g");
        frame();
        assertEquals(1, mc.networkHandler.commands.size());
        assertEquals("warp spawn", mc.networkHandler.commands.get(0));

        // method_1507 holds a ModMenuScreen while H is pressed and released, and nothing may be
        // sent. It is given null before the assertion, so a failure does not leave the screen set
        // for later code.
        mc.method_1507(new dev.talvoza.ui.ModMenuScreen());
        xdotool("keydown", "h");
        frame();
        xdotool("keyup", "h");
        frame();
        mc.method_1507(null);
        assertTrue(mc.networkHandler.chatMessages.isEmpty());
    }
}
