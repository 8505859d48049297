/*
 * Holds five startup toggles and exposes each through a query that is true only while the mod is
 * enabled and that toggle is on; since the fields are private, these queries are how other code
 * reads them. onModelDeferred and addStartupTimeSaved only accumulate two totals that the getters
 * return. The tick and render hooks do nothing.
 */
package dev.talvoza.mods.performance;

import dev.talvoza.config.BooleanSetting;
import dev.talvoza.core.AbstractMod;
import dev.talvoza.core.ModCategory;

import net.minecraft.class_332;

/**
 * Startup Optimizer — reduces game load times and startup performance.
 */
public class StartupOptimizerMod extends AbstractMod {

    private BooleanSetting lazyModelLoading;
    private BooleanSetting cacheResources;
    private BooleanSetting parallelAssetLoading;
    private BooleanSetting optimizeTextureAtlas;
    private BooleanSetting skipUnusedInit;

    /**
     * Sums every argument given to addStartupTimeSaved with no sign check, so a negative argument
     * lowers it.
     */
    private long startupTimeSaved = 0;
    /**
     * Counts calls to onModelDeferred and is never reset here.
     */
    private int modelsDeferred = 0;

    public StartupOptimizerMod() {
        super("Startup Optimizer", "Reduces game startup and loading times",
            ModCategory.PERFORMANCE, true);
    }

    @Override
    public void init() {
        // Four toggles start on; skip_unused starts off.
        lazyModelLoading = addSetting(new BooleanSetting("lazy_models", "Lazy Model Loading",
            "Only load block/item models when first needed", true));
        cacheResources = addSetting(new BooleanSetting("cache_resources", "Cache Resources",
            "Cache parsed resource data between launches", true));
        parallelAssetLoading = addSetting(new BooleanSetting("parallel_loading", "Parallel Asset Loading",
            "Load textures and models across multiple threads", true));
        optimizeTextureAtlas = addSetting(new BooleanSetting("optimize_atlas", "Optimize Texture Atlas",
            "Reduce unnecessary texture stitching operations", true));
        skipUnusedInit = addSetting(new BooleanSetting("skip_unused", "Skip Unused Init",
            "Skip initialization of rarely-used vanilla systems", false));
    }

    /** Returns whether lazy model loading is enabled. */
    public boolean isLazyModelLoadingEnabled() {
        // Both the mod switch and the setting must be on; turning the mod off makes every query
        // false without changing the stored settings.
        return isEnabled() && lazyModelLoading.getValue();
    }

    /** Returns whether resource caching is enabled. */
    public boolean isResourceCachingEnabled() {
        return isEnabled() && cacheResources.getValue();
    }

    /** Returns whether parallel asset loading is enabled. */
    public boolean isParallelLoadingEnabled() {
        return isEnabled() && parallelAssetLoading.getValue();
    }

    /** Returns whether texture atlas optimization is enabled. */
    public boolean isTextureAtlasOptimized() {
        return isEnabled() && optimizeTextureAtlas.getValue();
    }

    /** Returns whether unused initialization is skipped. */
    public boolean shouldSkipUnusedInit() {
        return isEnabled() && skipUnusedInit.getValue();
    }

    public void onModelDeferred() {
        modelsDeferred++;
    }

    public void addStartupTimeSaved(long ms) {
        startupTimeSaved += ms;
    }

    public long getStartupTimeSaved() {
        return startupTimeSaved;
    }

    public int getModelsDeferred() {
        return modelsDeferred;
    }

    /**
     * Empty on purpose in effect: the totals change only through the two reporting methods.
     */
    @Override
    public void onTick() {}

    @Override
    public boolean isHudMod() { return false; }

    @Override
    public void onRender(class_332 ctx, float td) {}
}
