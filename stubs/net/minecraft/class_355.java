// Stand-in for the game's PlayerListHud (class_355): only the members this mod calls, written from its callers.
package net.minecraft;

public class class_355 {
}
