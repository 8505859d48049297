/*
 * Eases floats, ARGB colors and per-key hover state toward targets, each call closing the fraction
 * 1 - (1 - speed)^(delta * 1.5) of the remaining gap. getState keeps one AnimationState per key in
 * a WeakHashMap, creating it on first lookup, so reusing the same key object keeps values across
 * frames.
 */
package dev.talvoza.ui.theme;

import java.util.Map;
import java.util.WeakHashMap;

public class AnimationUtils {

    /**
     * Animate a value towards a target using exponential smoothing
     */
    public static float animate(float current, float target, float speed) {
        float delta = 1.0f;
        float diff = target - current;
        // Delta is fixed at 1, so speed 0.3 gives 1 - 0.7^1.5 ≈ 0.414: from 0 toward 1, one call
        // returns about 0.414.
        float factor = (float) (1.0 - Math.pow(1.0 - speed, delta * 1.5));

        float newValue = current + diff * factor;

        // Snap to target when very close
        if (Math.abs(target - newValue) < 0.001f) {
            return target;
        }
        return newValue;
    }

    /**
     * Animate a color towards a target
     */
    public static int animateColor(int currentColor, int targetColor, float speed) {
        float delta = 1.0f;
        float factor = (float) (1.0 - Math.pow(1.0 - speed, delta * 1.5));
        return MoonTheme.lerpColor(currentColor, targetColor, factor);
    }

    /**
     * Auto-animation state storage
     */
    private static final Map<Object, AnimationState> states = new WeakHashMap<>();

    public static AnimationState getState(Object key) {
        return states.computeIfAbsent(key, k -> new AnimationState());
    }

    /**
     * State for auto-animated elements
     */
    public static class AnimationState {
        public float scale = 1.0f;
        public float hoverAlpha = 0.0f;

        public void update(boolean hovered, float delta) {
            float speed = 0.3f;
            float factor = (float) (1.0 - Math.pow(1.0 - speed, delta * 1.5));
            float targetScale = hovered ? 1.05f : 1.0f;
            float targetAlpha = hovered ? 1.0f : 0.0f;

            // There is no snap here, unlike animate: hovered from scale 1.0 at delta 1 gives about
            // 1.0207.
            scale += (targetScale - scale) * factor;
            hoverAlpha += (targetAlpha - hoverAlpha) * factor;
        }
    }
}
