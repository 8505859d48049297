// Stand-in for the game's WorldRenderer (class_761): only the members this mod calls, written from its callers.
package net.minecraft;

public class class_761 {
}
