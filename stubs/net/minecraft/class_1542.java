// Stand-in for the game's ItemEntity (class_1542): only the members this mod calls, written from its callers.
package net.minecraft;

public class class_1542 extends class_1297 {
}
