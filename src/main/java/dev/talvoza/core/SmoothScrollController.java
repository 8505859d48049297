/*
 * Turns wheel input into a scroll velocity spent on the open screen over several ticks. pushScroll
 * adds to the shared velocity; tick scrolls the screen at the pointer by velocity times elapsed
 * ticks, then decays it.
 */
package dev.talvoza.core;

import net.minecraft.class_310;
import net.minecraft.class_437;

public final class SmoothScrollController {
    private static double velocity;
    private static long lastTickMs;

    private SmoothScrollController() {
    }

    public static void pushScroll(double wheelDelta) {
        // Each notch adds 1.2 times its delta and the total is capped at ±12; fifteen quick
        // notches of 1 give 12, not 18.
        velocity += wheelDelta * 1.2;
        velocity = clamp(velocity, -12.0, 12.0);
    }

    public static void tick(class_310 client) {
        class_437 screen = client.field_1755;
        if (screen == null) {
            velocity = 0.0;
            return;
        }
        long now = System.currentTimeMillis();
        if (lastTickMs == 0L) {
            lastTickMs = now;
        }
        // Elapsed time in 50 ms ticks, held to 0.5..2; 100 ms gives 2, 10 ms gives 0.5, and the
        // first call gives 0 and so 0.5.
        double dt = Math.max(0.5, Math.min(2.0, (now - lastTickMs) / 50.0));
        lastTickMs = now;

        if (Math.abs(velocity) < 0.01) {
            velocity = 0.0;
            return;
        }

        // With dt 1 and velocity 10 this scrolls by 10, after which velocity falls to 7.2.
        double scrollStep = velocity * dt;
        // Convert raw mouse coordinates to scaled screen coordinates
        double mouseX = client.field_1729.method_1603() * client.method_22683().method_4486()
                / (double) client.method_22683().method_4480();
        double mouseY = client.field_1729.method_1604() * client.method_22683().method_4502()
                / (double) client.method_22683().method_4507();
        screen.method_25401(mouseX, mouseY, 0.0, scrollStep);

        // Exponential decay scaled by elapsed ticks
        velocity *= Math.pow(0.72, dt);
    }

    private static double clamp(double value, double min, double max) {
        return Math.max(min, Math.min(max, value));
    }
}
