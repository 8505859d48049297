// Stand-in for the game's MouseInput (class_11910): only the members this mod calls, written from its callers.
package net.minecraft;

public record class_11910(int comp_4801, int comp_4802) {
}
