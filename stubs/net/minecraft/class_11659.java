// Stand-in for the game's OrderedRenderCommandQueue (class_11659): only the members this mod calls, written from its callers.
package net.minecraft;

public interface class_11659 {
}
