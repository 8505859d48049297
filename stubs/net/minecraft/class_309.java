// Stand-in for the game's Keyboard (class_309): only the members this mod calls, written from its callers.
package net.minecraft;

public class class_309 {
}
