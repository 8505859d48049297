// Stand-in for the game's MinecraftClient (class_310): only the members this mod calls, written from its callers.
// One instance, created on first use and never replaced; the host sets its public fields.
package net.minecraft;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class class_310 {
    private static class_310 instance;

    /** What method_1498 (is the HUD shown) returns. */
    public static boolean hudEnabled = true;

    public class_746 field_1724;
    public class_638 field_1687;
    public class_1297 field_1692;
    public class_437 field_1755;
    public class_239 field_1765;
    public final class_327 field_1772 = new class_327();
    public final class_757 field_1773 = new class_757();
    public final class_315 field_1690 = new class_315();
    public final class_312 field_1729 = new class_312();

    /** Null until the host sets it. */
    public class_1041 window;
    public int fps;
    public class_642 currentServerEntry;
    public class_634 networkHandler;
    public final class_3300 resourceManager = new class_3300();
    public final class_1144 soundManager = new class_1144();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

    private class_310() {
    }

    public static synchronized class_310 method_1551() {
        if (instance == null) {
            instance = new class_310();
        }
        return instance;
    }

    public static boolean method_1498() {
        return hudEnabled;
    }

    public class_1041 method_22683() {
        return window;
    }

    public class_3300 method_1478() {
        return resourceManager;
    }

    public class_1144 method_1483() {
        return soundManager;
    }

    /** Shows a screen (null closes it), sized to the window's scaled size (0 x 0 without a window). */
    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null) {
            int width = window != null ? window.method_4486() : 0;
            int height = window != null ? window.method_4502() : 0;
            screen.init(this, width, height);
        }
    }

    public class_642 method_1558() {
        return currentServerEntry;
    }

    public class_634 method_1562() {
        return networkHandler;
    }

    public int method_47599() {
        return fps;
    }

    /** Queues a task for the client thread, which runs the queue each frame (runTasks). */
    public void execute(Runnable task) {
        tasks.add(task);
    }

    public void runTasks() {
        for (Runnable task; (task = tasks.poll()) != null; ) {
            task.run();
        }
    }
}
