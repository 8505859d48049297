// Stand-in for the game's MobEntity (class_1308): only the members this mod calls, written from its callers.
package net.minecraft;

public class class_1308 extends class_1309 {
}
