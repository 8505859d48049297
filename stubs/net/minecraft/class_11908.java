// Stand-in for the game's KeyInput (class_11908): only the members this mod calls, written from its callers.
package net.minecraft;

public record class_11908(int comp_4795, int comp_4796, int comp_4797) {
}
