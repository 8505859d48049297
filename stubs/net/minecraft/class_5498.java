// Stand-in for the game's Perspective (class_5498): only the members this mod calls, written from its callers.
package net.minecraft;

public enum class_5498 {
    field_26664,
    field_26665
}
