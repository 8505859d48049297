// Stand-in for the game's Entity (class_1297): only the members this mod calls, written from its callers.
// State is held in plain public fields the host sets; the getters return them.
package net.minecraft;

import java.util.Objects;
import java.util.UUID;

public class class_1297 {
    private static int nextId = 1;

    public int id = nextId++;
    public UUID uuid = UUID.randomUUID();
    public String name = "Entity";
    public double x, y, z;
    public float yaw, pitch;
    /** Yaw of the previous tick, for the interpolated method_5705. */
    public float prevYaw;
    public class_243 velocity = class_243.field_1353;
    public boolean sprinting, sneaking;
    public class_2561 customName;
    public float height = 1.8F;
    /** Team name; two entities are teammates when both have the same non-null team. */
    public String team;

    public double method_23317() {
        return x;
    }

    public double method_23318() {
        return y;
    }

    public double method_23321() {
        return z;
    }

    public float method_36454() {
        return yaw;
    }

    public float method_36455() {
        return pitch;
    }

    /** Yaw interpolated between the previous and the current tick. */
    public float method_5705(float tickDelta) {
        return prevYaw + (yaw - prevYaw) * tickDelta;
    }

    public UUID method_5667() {
        return uuid;
    }

    public class_2350 method_5735() {
        return class_2350.fromYaw(class_3532.method_15393(yaw));
    }

    public boolean method_5624() {
        return sprinting;
    }

    public boolean method_5715() {
        return sneaking;
    }

    public boolean method_5722(class_1297 other) {
        return team != null && other != null && Objects.equals(team, other.team);
    }

    public class_243 method_18798() {
        return velocity;
    }

    /** Eye position: the entity position raised by 0.85 of its height. */
    public class_243 method_33571() {
        return new class_243(x, y + height * 0.85F, z);
    }

    public float method_17682() {
        return height;
    }

    public boolean method_16914() {
        return customName != null;
    }

    public class_2561 method_5797() {
        return customName;
    }

    public boolean method_31747() {
        return false;
    }

    /** The custom name if set, else the plain name. */
    public class_2561 method_5476() {
        return customName != null ? customName.method_27661() : class_2561.method_43470(name);
    }

    /** Turns the look direction by a mouse delta: 0.15 degree per unit, pitch kept in [-90, 90]. */
    public void method_5872(double cursorDeltaX, double cursorDeltaY) {
        float dYaw = (float) cursorDeltaX * 0.15F;
        float dPitch = (float) cursorDeltaY * 0.15F;
        yaw += dYaw;
        prevYaw += dYaw;
        pitch = class_3532.method_15363(pitch + dPitch, -90.0F, 90.0F);
    }
}
