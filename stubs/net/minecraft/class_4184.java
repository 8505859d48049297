// Stand-in for the game's Camera (class_4184): only the members this mod calls, written from its callers.
package net.minecraft;

import org.joml.Quaternionf;

public class class_4184 {
    /** Whether the camera has been set up for the current frame; the host sets it. */
    public boolean ready;
    public float yaw, pitch;
    public class_243 pos = class_243.field_1353;

    public boolean method_19332() {
        return ready;
    }

    public float method_19330() {
        return yaw;
    }

    public float method_19329() {
        return pitch;
    }

    public class_243 method_71156() {
        return pos;
    }

    /**
     * The camera rotation: the camera looks down its local -Z, local +Y is up and local +X is the
     * viewer's right (yaw 0 looks south, +Z; yaw 90 west, -X; positive pitch looks down).
     */
    public Quaternionf method_23767() {
        return new Quaternionf().rotationYXZ((float) Math.PI - (float) Math.toRadians(yaw), (float) Math.toRadians(-pitch), 0.0F);
    }
}
