// Stand-in for the game's ChatHud (class_338): only the members this mod calls, written from its callers.
package net.minecraft;

public class class_338 {
}
