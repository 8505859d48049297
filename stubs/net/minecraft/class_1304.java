// Stand-in for the game's EquipmentSlot (class_1304): only the members this mod calls, written from its callers.
package net.minecraft;

public enum class_1304 {
    field_6169,
    field_6174,
    field_6172,
    field_6166
}
