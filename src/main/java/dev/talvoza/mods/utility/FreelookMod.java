/*
 * While the keybind is held, the camera switches to a third-person perspective and mouse movement
 * builds up yaw and pitch offsets. onTick polls the key through GLFW, saving the current
 * perspective on press and restoring it in deactivate. The camera code reads updateCamera,
 * getCameraYaw, getCameraPitch and getEffectiveDistance, and these act only while isActive().
 */
package dev.talvoza.mods.utility;

import dev.talvoza.config.BooleanSetting;
import dev.talvoza.config.KeybindSetting;
import dev.talvoza.core.AbstractMod;
import dev.talvoza.core.ModCategory;

import net.minecraft.class_3532;

import org.lwjgl.glfw.GLFW;

/**
 * Third person freelook.
 *
 * Hold the keybind (default: left alt) to detach the camera from the player's view direction.
 * Releasing the key restores the previous perspective.
 *
 * Exposes the effective camera yaw/pitch (real player rotation + freelook offset) and the
 * camera distance, eased out when freelook starts.
 */
public class FreelookMod extends AbstractMod {

    private BooleanSetting invertPitch;
    private BooleanSetting smoothZoom;

    /**
     * True between press and release. The offsets and animation start are reset at each
     * activation.
     */
    private boolean active = false;
    private float freelookYaw = 0f;
    private float freelookPitch = 0f;
    private long animStartMs = 0L;
    private static final long ANIM_DURATION_MS = 300L;
    private net.minecraft.class_5498 previousPerspective = net.minecraft.class_5498.field_26664;

    public FreelookMod() {
        super("Freelook", "Look around freely", ModCategory.UTILITY, false);
    }

    @Override
    public void init() {
        invertPitch = addSetting(new BooleanSetting("invert_pitch", "Invert Y-Axis", "", false));
        smoothZoom = addSetting(new BooleanSetting("smooth_zoom", "Smooth Zoom-Out", "Ease the camera out from your body when freelook starts", true));

        KeybindSetting kb = new KeybindSetting("freelook_key", "Freelook Key",
                "", GLFW.GLFW_KEY_LEFT_ALT);
        setKeybind(kb);
        setKeybindAction(AbstractMod.KeybindAction.HOLD);
    }

    @Override
    public void onTick() {
        boolean pressed = getKeybind() != null && mc.field_1724 != null
                && GLFW.glfwGetKey(mc.method_22683().method_4490(), getKeybind().getValue()) == GLFW.GLFW_PRESS;

        if (pressed && !active) {
            active = true;
            freelookYaw = 0f;
            freelookPitch = 0f;
            animStartMs = System.currentTimeMillis();
            // Saved before switching, so that deactivate restores the perspective the player had
            // rather than third person.
            previousPerspective = mc.field_1690.method_31044();
            mc.field_1690.method_31043(net.minecraft.class_5498.field_26665);
        } else if (!pressed && active) {
            deactivate();
        } else if (getKeybind() == null || mc.field_1724 == null) {
            deactivate();
        }
    }

    @Override
    public void onDisable() {
        deactivate();
    }

    public boolean isActive() {
        return isEnabled() && active;
    }

    /**
     * Returns 4.0 when inactive or smoothing is off. Otherwise it eases out cubically from 0 to 4
     * over ANIM_DURATION_MS. At 150 ms, t = 0.5 and eased = 1 - 0.125 = 0.875, giving 3.5.
     */
    public double getEffectiveDistance() {
        if (!isActive() || smoothZoom == null || !smoothZoom.getValue()) {
            return 4.0;
        }
        long elapsed = System.currentTimeMillis() - animStartMs;
        double t = Math.max(0.0, Math.min(1.0, elapsed / (double) ANIM_DURATION_MS));
        double eased = 1.0 - Math.pow(1.0 - t, 3);
        return 4.0 * eased;
    }

    public void updateCamera(double rawDx, double rawDy) {
        if (!isActive()) return;

        // Raw deltas are scaled by 0.15. Yaw is unbounded; pitch flips sign when invertPitch is on
        // and is held to ±90.
        freelookYaw += (float) rawDx * 0.15f;
        freelookPitch += (float) (rawDy * 0.15f * (invertPitch.getValue() ? -1f : 1f));
        freelookPitch = class_3532.method_15363(freelookPitch, -90f, 90f);
    }

    public float getCameraYaw() {
        // Without a player only the offset is returned.
        return mc.field_1724 != null ? mc.field_1724.method_36454() + freelookYaw : freelookYaw;
    }

    public float getCameraPitch() {
        // Clamped again, because real pitch plus offset can exceed the range: 60 + 50 gives 90.
        return mc.field_1724 != null
                ? class_3532.method_15363(mc.field_1724.method_36455() + freelookPitch, -90f, 90f)
                : freelookPitch;
    }

    private void deactivate() {
        if (!active) return;
        active = false;
        mc.field_1690.method_31043(previousPerspective);
    }
}
