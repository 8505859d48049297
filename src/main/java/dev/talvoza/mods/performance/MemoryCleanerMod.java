/*
 * Watches JVM heap use and asks for garbage collection when it runs high. onTick samples once per
 * 20 calls, compares used heap against Runtime.maxMemory as a percentage and, if it reaches the
 * threshold and the cooldown has passed, calls performCleanup. performCleanup measures used heap
 * around System.gc, adds the difference to running totals and can send the player a message
 * through method_7353. The other methods report live heap figures or those totals, and formatBytes
 * turns byte counts into display text.
 */
package dev.talvoza.mods.performance;

import dev.talvoza.config.BooleanSetting;
import dev.talvoza.config.SliderSetting;
import dev.talvoza.core.AbstractMod;
import dev.talvoza.core.ModCategory;

import net.minecraft.class_2561;
import net.minecraft.class_332;

/**
 * Automatically cleans up JVM heap memory when usage exceeds a configurable threshold.
 * Calls System.gc() to suggest garbage collection.
 */
public class MemoryCleanerMod extends AbstractMod {

    private SliderSetting threshold;
    private SliderSetting cooldownSeconds;
    private BooleanSetting showNotification;
    private BooleanSetting autoClean;

    /**
     * Starts at zero, so the first check over the threshold passes the cooldown test at once,
     * since currentTimeMillis far exceeds any cooldown.
     */
    private long lastCleanTime = 0;
    private long lastMemoryFreed = 0;
    /**
     * Counts onTick calls and is reset at 20, so the heap check runs on every twentieth call.
     */
    private int tickCounter = 0;
    private long totalCleaned = 0;
    private int cleanCount = 0;

    public MemoryCleanerMod() {
        super("Memory Cleaner", "Automatically manages JVM memory to prevent lag spikes", ModCategory.PERFORMANCE, true);
    }

    @Override
    public void init() {
        threshold = addSetting(new SliderSetting("threshold", "Memory Threshold",
                "Trigger cleanup when memory usage exceeds this percentage",
                75, 50, 95, 5, "%"));

        cooldownSeconds = addSetting(new SliderSetting("cooldown", "Cooldown",
                "Minimum seconds between automatic cleanups",
                30, 10, 120, 5, "s"));

        autoClean = addSetting(new BooleanSetting("auto_clean", "Auto Clean",
                "Automatically clean memory when threshold is exceeded",
                true));

        showNotification = addSetting(new BooleanSetting("show_notification", "Show Notification",
                "Show a chat message when memory is cleaned",
                true));
    }

    @Override
    public void onTick() {
        tickCounter++;
        // Check every 20 ticks (1 second)
        if (tickCounter < 20) return;
        tickCounter = 0;

        // The counter has already been reset when auto clean is off, so turning it back on keeps
        // the same once-per-20 rhythm.
        if (!autoClean.getValue()) return;

        Runtime runtime = Runtime.getRuntime();
        long maxMem = runtime.maxMemory();
        long usedMem = runtime.totalMemory() - runtime.freeMemory();
        // Used heap as a share of the maximum heap: 3 GiB used of 4 GiB gives 75.0, which meets
        // the default threshold of 75.
        double usagePercent = (double) usedMem / maxMem * 100.0;

        if (usagePercent >= threshold.getValue()) {
            long now = System.currentTimeMillis();
            // Converts the cooldown slider to milliseconds, so the default 30 s becomes 30000.
            long cooldownMs = (long) (cooldownSeconds.getValue() * 1000);

            if (now - lastCleanTime >= cooldownMs) {
                performCleanup();
                // Set only after a cleanup, so checks made during the cooldown leave the timer
                // unchanged.
                lastCleanTime = now;
            }
        }
    }

    /**
     * Performs an immediate memory cleanup by requesting a GC.
     */
    public void performCleanup() {
        Runtime runtime = Runtime.getRuntime();
        long beforeUsed = runtime.totalMemory() - runtime.freeMemory();

        // System.gc is only a request, and the JVM may reclaim little or nothing.
        System.gc();

        long afterUsed = runtime.totalMemory() - runtime.freeMemory();
        // Clamped at zero because heap use can grow between the two readings, which would
        // otherwise give a negative amount to the totals.
        lastMemoryFreed = Math.max(0, beforeUsed - afterUsed);
        totalCleaned += lastMemoryFreed;
        cleanCount++;

        if (showNotification.getValue() && mc.field_1724 != null) {
            String freed = formatBytes(lastMemoryFreed);
            mc.field_1724.method_7353(
                    class_2561.method_43470("§b[Moon] §7Memory cleaned: §a" + freed + " freed"),
                    true
            );
        }
    }

    /**
     * Returns current memory usage as a percentage (0-100).
     */
    public double getMemoryUsagePercent() {
        Runtime runtime = Runtime.getRuntime();
        long maxMem = runtime.maxMemory();
        long usedMem = runtime.totalMemory() - runtime.freeMemory();
        // Uses the same calculation as onTick, so the figure shown matches the one that triggers
        // cleanup.
        return (double) usedMem / maxMem * 100.0;
    }

    /**
     * Returns current used memory in bytes.
     */
    public long getUsedMemory() {
        Runtime runtime = Runtime.getRuntime();
        return runtime.totalMemory() - runtime.freeMemory();
    }

    /**
     * Returns maximum memory available in bytes.
     */
    public long getMaxMemory() {
        return Runtime.getRuntime().maxMemory();
    }

    /**
     * Returns total memory cleaned across all cleanups (bytes).
     */
    public long getTotalCleaned() {
        return totalCleaned;
    }

    /**
     * Returns number of times memory has been cleaned.
     */
    public int getCleanCount() {
        return cleanCount;
    }

    /**
     * Formats bytes into human-readable form.
     */
    public static String formatBytes(long bytes) {
        // Units step by 1024: 1536 gives 1.5 KB, 5 MiB gives 5.0 MB, and 1 GiB or more uses two
        // decimals. String.format uses the default locale, so the decimal separator can vary.
        if (bytes < 1024) return bytes + " B";
        if (bytes < 1024 * 1024) return String.format("%.1f KB", bytes / 1024.0);
        if (bytes < 1024 * 1024 * 1024) return String.format("%.1f MB", bytes / (1024.0 * 1024.0));
        return String.format("%.2f GB", bytes / (1024.0 * 1024.0 * 1024.0));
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
