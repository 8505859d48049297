/*
 * Plain holder for a waypoint that ConfigManager saves and reloads field by field; only the name
 * can change after construction.
 */
package dev.talvoza.util;

import net.minecraft.class_243;

/**
 * A named, coloured marker at a position in one world. Equality is identity.
 */
public class Waypoint {

    private String name;
    private final class_243 position;
    private final String worldId;
    private final int color;
    /**
     * Constant true; ConfigManager neither saves nor restores it.
     */
    private final boolean enabled = true;

    public Waypoint(String name, class_243 position, String worldId, int color) {
        this.name = name;
        this.position = position;
        this.worldId = worldId;
        this.color = color;
    }

    public String getName() {
        return name;
    }

    /**
     * The only setter; position, world and colour are fixed, so moving or recolouring a waypoint
     * means creating a new Waypoint.
     */
    public void setName(String name) {
        this.name = name;
    }

    public class_243 getPosition() {
        return position;
    }

    public String getWorldId() {
        return worldId;
    }

    public int getColor() {
        return color;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
