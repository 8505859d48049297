// Stand-in for the game's Sprite (class_1058): only the members this mod calls, written from its callers.
package net.minecraft;

public class class_1058 {
}
