/*
 * Turns camera rotation and player speed into a smoothed blur intensity once per tick, then hands
 * it to one of two blur paths. onTick blends a clamped target into smoothedIntensity. It then
 * picks a tiered post effect through PostEffectController, or clears that effect when accumulation
 * mode is on. In that mode MixinAccumulationBlur reads isAccumulationEnabled and
 * getAccumulationMultiplier instead. Disabling, a missing player or world, or a non-null
 * field_1755 resets all state and clears the effect.
 */
package dev.talvoza.mods.performance;

import dev.talvoza.config.BooleanSetting;
import dev.talvoza.config.SliderSetting;
import dev.talvoza.core.AbstractMod;
import dev.talvoza.core.ModCategory;
import dev.talvoza.core.PostEffectController;

import net.minecraft.class_2960;
import net.minecraft.class_3532;
import net.minecraft.class_4184;

public class MotionBlurMod extends AbstractMod {

    private SliderSetting blurAmount;
    private BooleanSetting accumulationMode;
    private BooleanSetting oldMode;
    private float smoothedIntensity = 0.0F;
    /**
     * NaN means no previous sample is stored; the first tick seeds it, so its delta is zero rather
     * than a jump from 0.
     */
    private float lastYaw = Float.NaN;
    private float lastPitch = Float.NaN;

    public MotionBlurMod() {
        super("Motion Blur", "Adds smooth blur to camera pan", ModCategory.PERFORMANCE, false);
        // Static handle read by the mixin; the most recently constructed instance is the one
        // returned.
        instance = this;
    }

    private static MotionBlurMod instance;
    public static MotionBlurMod getInstance() { return instance; }

    @Override
    public void init() {
        blurAmount = addSetting(new SliderSetting("amount", "Blur Amount", "", 0.5, 0.1, 1.0, 0.1));
        accumulationMode = addSetting(new BooleanSetting("accumulation", "Accumulation Method", "High quality Lunar-style blur", true));
        oldMode = addSetting(new BooleanSetting("old_mode", "Old Blur Mode", "", false));
    }

    @Override
    public void onTick() {
        if (!isEnabled() || mc.field_1724 == null || mc.field_1687 == null || mc.field_1755 != null) {
            resetAndClear();
            return;
        }

        float yaw = mc.field_1724.method_36454();
        float pitch = mc.field_1724.method_36455();
        class_4184 camera = mc.field_1773 != null ? mc.field_1773.method_19418() : null;
        // When the camera's method_19332 is true, rotation is read from the camera instead of the
        // player.
        if (camera != null && camera.method_19332()) {
            yaw = camera.method_19330();
            pitch = camera.method_19329();
        }
        if (Float.isNaN(lastYaw)) {
            lastYaw = yaw;
            lastPitch = pitch;
        }

        float yawDelta = Math.abs(class_3532.method_15393(yaw - lastYaw));
        float pitchDelta = Math.abs(pitch - lastPitch);
        double velocity = mc.field_1724.method_18798().method_37267();
        float lookContribution = (yawDelta * 0.032F) + (pitchDelta * 0.024F);
        float movementContribution = (float) (velocity * (mc.field_1724.method_5624() ? 0.95D : 0.62D));
        // Example: a 10° yaw and 5° pitch change give 0.32 + 0.12 = 0.44, and velocity 0.2 with
        // the 0.62 factor adds 0.124, for a target of 0.564.
        float target = class_3532.method_15363(lookContribution + movementContribution, 0.0F, 1.0F);
        // Exponential smoothing: starting from 0, that target lifts the intensity only to 0.1015
        // in one tick.
        smoothedIntensity += (target - smoothedIntensity) * 0.18F;

        if (!accumulationMode.getValue()) {
            PostEffectController.applyMotionBlur(resolveEffectId());
        } else {
            PostEffectController.applyMotionBlur(null);
        }

        lastYaw = yaw;
        lastPitch = pitch;
    }

    @Override
    public void onDisable() {
        resetAndClear();
    }

    public float getBlur() {
        return blurAmount.getFloatValue();
    }

    public boolean isAccumulationEnabled() {
        return isEnabled() && accumulationMode.getValue() && smoothedIntensity > 0.05F;
    }

    public float getAccumulationMultiplier() {
        // Capped at 0.95 so the previous frame never fully replaces the current one; intensity 1
        // with amount 1 would otherwise give 0.98.
        return Math.min(0.95f, smoothedIntensity * blurAmount.getFloatValue() * 0.98f);
    }

    private class_2960 resolveEffectId() {
        // Example: intensity 0.5 with amount 0.5 gives 0.5 × 1.0 = 0.5, the MEDIUM tier; old mode
        // raises this to 0.56, which is still MEDIUM.
        float weighted = smoothedIntensity * (0.55F + (blurAmount.getFloatValue() * 0.9F));
        if (oldMode.getValue()) {
            weighted *= 1.12F;
        }
        if (weighted < 0.14F) {
            return null;
        }
        if (weighted < 0.36F) {
            return PostEffectController.MOTION_BLUR_LOW;
        }
        if (weighted < 0.64F) {
            return PostEffectController.MOTION_BLUR_MEDIUM;
        }
        return PostEffectController.MOTION_BLUR_HIGH;
    }

    private void resetAndClear() {
        smoothedIntensity = 0.0F;
        lastYaw = Float.NaN;
        lastPitch = Float.NaN;
        PostEffectController.applyMotionBlur(null);
    }
}
