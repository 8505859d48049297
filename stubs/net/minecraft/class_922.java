// Stand-in for the game's LivingEntityRenderer (class_922): only the members this mod calls, written from its callers.
package net.minecraft;

public class class_922<T extends class_1309, S extends class_10042> extends class_897<T, S> {
}
