/*
 * Replaces the real time with a fixed value chosen by a dropdown while the mod is enabled.
 */
package dev.talvoza.mods.performance;

import dev.talvoza.config.DropdownSetting;
import dev.talvoza.core.AbstractMod;
import dev.talvoza.core.ModCategory;

public class TimeChangerMod extends AbstractMod {
    private DropdownSetting time;

    public TimeChangerMod() { super("Time Changer", "Change client-side time", ModCategory.PERFORMANCE, false); }
    @Override
    public void init() {
        time = addSetting(new DropdownSetting("time", "Time", "", "Day", "Day", "Sunset", "Night", "Midnight"));
    }

    public long getVisualTime(long actualTime) {
        if (!isEnabled()) return actualTime;
        // Each label maps to a constant, e.g. Sunset gives 12000 whatever actualTime is; any other
        // string falls back to actualTime.
        return switch (time.getValue()) {
            case "Day" -> 6000L;
            case "Sunset" -> 12000L;
            case "Night" -> 15000L;
            case "Midnight" -> 18000L;
            default -> actualTime;
        };
    }
}
