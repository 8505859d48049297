package dev.talvoza.mods.performance;

import dev.talvoza.config.BooleanSetting;
import dev.talvoza.config.SliderSetting;
import dev.talvoza.core.AbstractMod;
import dev.talvoza.core.ModCategory;

import net.minecraft.class_332;

/**
 * Optimizes the lighting engine's update mechanisms to reduce lag during
 * block updates, chunk loading, and light source changes.
 *
 * Features:
 * - Throttles light recalculations per tick to prevent frame drops
 * - Defers light updates outside of critical paths
 * - Skips redundant light updates when nothing actually changed
 * - Spreads light propagation across multiple frames
 */
public class LightingEngineMod extends AbstractMod {

    // Settings
    private SliderSetting maxLightUpdatesPerTick;
    private BooleanSetting deferLightUpdates;
    private BooleanSetting skipRedundantUpdates;
    private BooleanSetting smoothPropagation;
    private SliderSetting propagationSpreadFrames;

    // Tracking
    private int updatesThrottled = 0;
    private int redundantSkipped = 0;
    private int totalUpdatesProcessed = 0;

    public LightingEngineMod() {
        super("Lighting Engine", "Optimizes light calculations for less lag", ModCategory.PERFORMANCE, true);
    }

    @Override
    public void init() {
        maxLightUpdatesPerTick = addSetting(new SliderSetting("max_light_updates",
                "Max Light Updates/Tick",
                "Maximum lighting recalculations per game tick",
                128, 16, 512, 16));

        deferLightUpdates = addSetting(new BooleanSetting("defer_updates",
                "Defer Light Updates",
                "Batch light updates together for efficiency",
                true));

        skipRedundantUpdates = addSetting(new BooleanSetting("skip_redundant",
                "Skip Redundant Updates",
                "Don't recalculate light levels that haven't actually changed",
                true));

        smoothPropagation = addSetting(new BooleanSetting("smooth_propagation",
                "Smooth Propagation",
                "Spread light propagation across multiple frames",
                true));

        propagationSpreadFrames = addSetting(new SliderSetting("spread_frames",
                "Spread Frames",
                "Number of frames to spread light propagation over",
                4, 1, 16, 1));
    }

    /**
     * Only the throttled and redundant counters reset each tick; totalUpdatesProcessed keeps
     * growing across ticks.
     */
    @Override
    public void onTick() {
        // Reset per-tick counters
        updatesThrottled = 0;
        redundantSkipped = 0;
    }

    // --- Getters ---

    /**
     * Returns the maximum number of light updates per tick.
     */
    public int getMaxUpdatesPerTick() {
        // When disabled this reports 4096 instead of the slider value (16 to 512, step 16).
        if (!isEnabled()) return 4096;
        return maxLightUpdatesPerTick.getValue().intValue();
    }

    /**
     * Whether light updates should be deferred and batched.
     */
    public boolean shouldDeferUpdates() {
        return isEnabled() && deferLightUpdates.getValue();
    }

    /**
     * Whether this light update is redundant and should be skipped.
     */
    public boolean isRedundantUpdate(int currentLevel, int newLevel) {
        // Only equal levels count as redundant, and only when the mod and skip_redundant are both
        // on. Each such call increments redundantSkipped.
        if (!isEnabled() || !skipRedundantUpdates.getValue()) return false;
        if (currentLevel == newLevel) {
            redundantSkipped++;
            return true;
        }
        return false;
    }

    /**
     * Whether light propagation should be smoothed over multiple frames.
     */
    public boolean isSmoothPropagationEnabled() {
        return isEnabled() && smoothPropagation.getValue();
    }

    /**
     * Returns the number of frames to spread propagation over.
     */
    public int getPropagationSpreadFrames() {
        // Returns 1 frame when disabled, otherwise the slider value from 1 to 16.
        if (!isEnabled()) return 1;
        return propagationSpreadFrames.getValue().intValue();
    }

    /**
     * Called when an update is throttled.
     */
    public void onUpdateThrottled() {
        updatesThrottled++;
    }

    /**
     * Called when an update is processed.
     */
    public void onUpdateProcessed() {
        // Never reset, so this is a running total for the mod's lifetime. As an int it wraps after
        // about 2.1 billion calls.
        totalUpdatesProcessed++;
    }

    // --- Stats getters ---

    public int getUpdatesThrottled() {
        return updatesThrottled;
    }

    public int getRedundantSkipped() {
        return redundantSkipped;
    }

    public int getTotalUpdatesProcessed() {
        return totalUpdatesProcessed;
    }

    @Override
    public boolean isHudMod() {
        return false;
    }

    @Override
    public void onRender(class_332 ctx, float td) {
        // Passive mod - no overlay rendering
    }
}
