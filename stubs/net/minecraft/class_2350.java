// Stand-in for the game's Direction (class_2350): only the members this mod calls, written from its callers.
// Only the four horizontal directions, in horizontal-index order (south, west, north, east).
package net.minecraft;

public enum class_2350 {
    field_11035("south"),
    field_11039("west"),
    field_11043("north"),
    field_11034("east");

    private final String name;

    class_2350(String name) {
        this.name = name;
    }

    /** Direction for a yaw: 0 = south, 90 = west, 180 = north, 270 = east (any angle, wrapped). */
    public static class_2350 fromYaw(double yaw) {
        return values()[(int) Math.floor(yaw / 90.0 + 0.5) & 3];
    }

    public String method_15434() {
        return name;
    }
}
