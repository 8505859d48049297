// Stand-in for the game's PositionedSoundInstance (class_1109): only the members this mod calls, written from its callers.
package net.minecraft;

public class class_1109 {
    public final class_6880<class_3414> sound;
    public final float pitch;

    public class_1109(class_6880<class_3414> sound, float pitch) {
        this.sound = sound;
        this.pitch = pitch;
    }

    /** A non-positional (UI) sound. */
    public static class_1109 method_47978(class_6880<class_3414> sound, float pitch) {
        return new class_1109(sound, pitch);
    }

    @Override
    public String toString() {
        return sound.comp_349() + " pitch " + pitch;
    }
}
