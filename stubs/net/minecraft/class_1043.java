// Stand-in for the game's NativeImageBackedTexture (class_1043): only the members this mod calls, written from its callers.
package net.minecraft;

public class class_1043 {
    private final class_1011 image;
    /** How many times the image was uploaded. */
    public int uploads;

    public class_1043(class_1011 image) {
        this.image = image;
    }

    public class_1011 method_4525() {
        return image;
    }

    public void method_4524() {
        uploads++;
    }
}
