// Stand-in for the game's EntityRenderer (class_897): only the members this mod calls, written from its callers.
package net.minecraft;

public class class_897<T extends class_1297, S extends class_10017> {
}
