// Stand-in for the game's CharInput (class_11905): only the members this mod calls, written from its callers.
package net.minecraft;

public record class_11905(int comp_4793, int comp_4794) {
}
