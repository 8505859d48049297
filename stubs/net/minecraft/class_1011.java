// Stand-in for the game's NativeImage (class_1011): only the members this mod calls, written from its callers.
package net.minecraft;

public class class_1011 {
    public final int width;
    public final int height;
    /** ARGB pixels, row by row. */
    public final int[] pixels;

    public class_1011(int width, int height) {
        this.width = width;
        this.height = height;
        this.pixels = new int[width * height];
    }

    public void method_61941(int x, int y, int argb) {
        if (x < 0 || y < 0 || x >= width || y >= height) {
            throw new IllegalArgumentException("(" + x + ", " + y + ") outside " + width + "x" + height);
        }
        pixels[y * width + x] = argb;
    }

    public int getColorArgb(int x, int y) {
        return pixels[y * width + x];
    }
}
