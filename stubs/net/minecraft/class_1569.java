// Stand-in for the game's Monster (class_1569): only the members this mod calls, written from its callers.
package net.minecraft;

public interface class_1569 {
}
