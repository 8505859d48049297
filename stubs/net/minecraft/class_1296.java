// Stand-in for the game's PassiveEntity (class_1296): only the members this mod calls, written from its callers.
package net.minecraft;

public class class_1296 extends class_1308 {
}
