// Stand-in for the game's Window (class_1041): only the members this mod calls, written from its callers.
package net.minecraft;

public class class_1041 {
    public int width;
    public int height;
    public int scaleFactor;
    /** The GLFW window handle; 0 means no GLFW window. */
    public long handle;

    public class_1041(int width, int height, int scaleFactor, long handle) {
        this.width = width;
        this.height = height;
        this.scaleFactor = scaleFactor;
        this.handle = handle;
    }

    public int method_4480() {
        return width;
    }

    public int method_4507() {
        return height;
    }

    public int method_4489() {
        return width;
    }

    public int method_4506() {
        return height;
    }

    /** Scaled width: the pixel width divided by the scale factor, rounded up. */
    public int method_4486() {
        return (width + scaleFactor - 1) / scaleFactor;
    }

    public int method_4502() {
        return (height + scaleFactor - 1) / scaleFactor;
    }

    public long method_4490() {
        return handle;
    }
}
