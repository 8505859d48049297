package dev.talvoza.mods.performance;

import dev.talvoza.config.BooleanSetting;
import dev.talvoza.config.SliderSetting;
import dev.talvoza.core.AbstractMod;
import dev.talvoza.core.ModCategory;

import net.minecraft.class_332;

/**
 * Optimizes chunk rendering and loading to reduce rebuild time.
 *
 * Features:
 * - Limits chunk mesh rebuilds per frame (default: 8)
 * - Prioritizes chunks closest to the player
 * - Skips empty chunk sections (all air)
 * - Adjusts chunk update scheduling for smoother frame times
 */
public class ChunkOptimizerMod extends AbstractMod {

    // Settings
    private SliderSetting maxChunkUpdatesPerFrame;
    private BooleanSetting prioritizeNearbyChunks;
    private BooleanSetting skipEmptySections;
    private BooleanSetting lazyLoading;
    private SliderSetting lazyLoadDistance;
    private BooleanSetting asyncChunkBuilding;

    // Tracking
    private int chunksSkippedThisTick = 0;
    private int chunksRebuiltThisTick = 0;
    private int emptyChunksSkipped = 0;
    private int rebuildBudget = 0;

    public ChunkOptimizerMod() {
        super("Chunk Optimizer", "Optimizes chunk loading and rendering for better FPS", ModCategory.PERFORMANCE, true);
    }

    @Override
    public void init() {
        maxChunkUpdatesPerFrame = addSetting(new SliderSetting("max_chunk_updates",
                "Max Chunk Updates/Frame",
                "Maximum number of chunk section rebuilds per frame",
                8, 1, 32, 1));

        prioritizeNearbyChunks = addSetting(new BooleanSetting("prioritize_nearby",
                "Prioritize Nearby Chunks",
                "Rebuild chunks closest to the player first",
                true));

        skipEmptySections = addSetting(new BooleanSetting("skip_empty",
                "Skip Empty Sections",
                "Don't render chunk sections that contain only air",
                true));

        lazyLoading = addSetting(new BooleanSetting("lazy_loading",
                "Lazy Loading",
                "Delay loading of distant chunks while moving fast",
                true));

        lazyLoadDistance = addSetting(new SliderSetting("lazy_distance",
                "Lazy Load Distance",
                "Distance beyond which chunks are loaded lazily",
                6, 2, 16, 1, " chunks"));

        asyncChunkBuilding = addSetting(new BooleanSetting("async_chunk_building",
                "Async Chunk Building",
                "Build chunk meshes asynchronously when possible",
                true));
    }

    /**
     * Refills the rebuild budget and clears all three stats once per tick. The stats getters
     * report only what happened since the last reset.
     */
    @Override
    public void onTick() {
        chunksSkippedThisTick = 0;
        chunksRebuiltThisTick = 0;
        emptyChunksSkipped = 0;
        rebuildBudget = getMaxChunkUpdatesPerFrame();
    }

    // --- Getters ---

    /**
     * Returns the maximum number of chunk rebuilds allowed per frame.
     */
    public int getMaxChunkUpdatesPerFrame() {
        // When disabled the limit is a fixed 16, not the slider value (1 to 32).
        if (!isEnabled()) return 16;
        return maxChunkUpdatesPerFrame.getValue().intValue();
    }

    /**
     * Whether to prioritize nearby chunks when rebuilding.
     */
    public boolean shouldPrioritizeNearby() {
        return isEnabled() && prioritizeNearbyChunks.getValue();
    }

    /**
     * Whether to skip empty chunk sections.
     */
    public boolean shouldSkipSection(int nonEmptyBlockCount) {
        // A section counts as skipped only when the mod and skip_empty are both on and its
        // non-empty block count is exactly 0.
        if (!isEnabled() || !skipEmptySections.getValue()) return false;
        if (nonEmptyBlockCount == 0) {
            emptyChunksSkipped++;
            return true;
        }
        return false;
    }

    /**
     * Whether lazy loading is enabled for distant chunks.
     */
    public boolean shouldLazyLoad(int chunkDistanceFromPlayer) {
        if (!isEnabled() || !lazyLoading.getValue()) return false;
        // The comparison is strict: with the default 6, a chunk at distance 6 loads normally and
        // one at 7 is lazy.
        return chunkDistanceFromPlayer > lazyLoadDistance.getValue().intValue();
    }

    /**
     * Whether to build chunk meshes asynchronously.
     */
    public boolean shouldBuildAsync() {
        return isEnabled() && asyncChunkBuilding.getValue();
    }

    /**
     * Called when a chunk rebuild is skipped due to throttling.
     */
    public void onChunkSkipped() {
        chunksSkippedThisTick++;
    }

    /**
     * Called when a chunk is successfully rebuilt.
     */
    public void onChunkRebuilt() {
        chunksRebuiltThisTick++;
    }

    /**
     * Returns true if we can still rebuild chunks this frame.
     */
    public boolean tryConsumeRebuildBudget() {
        // A disabled mod never throttles and leaves both the budget and the counters untouched.
        if (!isEnabled()) return true;
        // With the budget used up, the call records a skip and refuses. Otherwise one unit is
        // spent and counted as rebuilt. With a maximum of 8, the ninth call in a tick returns
        // false.
        if (rebuildBudget <= 0) {
            onChunkSkipped();
            return false;
        }
        rebuildBudget--;
        onChunkRebuilt();
        return true;
    }

    // --- Stats getters ---

    public int getChunksSkippedThisTick() {
        return chunksSkippedThisTick;
    }

    public int getChunksRebuiltThisTick() {
        return chunksRebuiltThisTick;
    }

    public int getEmptyChunksSkipped() {
        return emptyChunksSkipped;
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
