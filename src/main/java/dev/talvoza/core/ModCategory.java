/*
 * Fixes the set of mod categories, each holding a display label, a short description and an ARGB
 * colour with full alpha; the getters only return these values.
 */
package dev.talvoza.core;

/**
 * Categories for mods.
 * Each category has a display name, a description and a color used in the GUI.
 */
public enum ModCategory {
    HUD("HUD",          "HUD & Display modules",              0xFF49ADD7),
    PERFORMANCE("Performance", "Performance & rendering tweaks",     0xFF41BD4B),
    UTILITY("Utility",  "Quality-of-life tools",             0xFFE79238),
    PVP("PvP",          "Combat & PvP modules",               0xFFDA5A57),
    HYPIXEL("Hypixel",  "Hypixel server modules",             0xFFBA3EE9),
    /**
     * Uses the same colour value as HUD, so colour alone does not tell the two apart.
     */
    COSMETICS("Cosmetics", "Visual cosmetics & skins",       0xFF49ADD7),
    OTHER("Other",      "Miscellaneous modules",              0xFFAAAAAA);

    private final String displayName;
    private final String description;
    private final int    color;

    ModCategory(String displayName, String description, int color) {
        this.displayName = displayName;
        this.description = description;
        this.color       = color;
    }

    public String getDisplayName() { return displayName; }
    public String getDescription()  { return description; }
    public int    getColor()        { return color; }
}
