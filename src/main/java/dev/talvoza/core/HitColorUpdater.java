package dev.talvoza.core;

/**
 * Mixin-implemented interface on OverlayTexture for hot-reloading hit color.
 */
public interface HitColorUpdater {
    /**
     * Passing -1 restores the default red rows instead of a custom color.
     */
    void talvoza$updateHitColor(int color);
}
