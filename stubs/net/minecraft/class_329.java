// Stand-in for the game's InGameHud (class_329): only the members this mod calls, written from its callers.
package net.minecraft;

public class class_329 {
}
