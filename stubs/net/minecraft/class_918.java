// Stand-in for the game's ItemRenderer (class_918): only the members this mod calls, written from its callers.
package net.minecraft;

public class class_918 {
}
