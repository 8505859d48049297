// Stand-in for the game's BufferRenderer (class_286): only the members this mod calls, written from its callers.
package net.minecraft;

public final class class_286 {
    public static int drawCount;
    public static class_9801 lastDrawn;

    private class_286() {
    }

    public static void method_43433(class_9801 buffer) {
        drawCount++;
        lastDrawn = buffer;
    }
}
