// Stand-in for the game's ItemEntityRenderer (class_916): only the members this mod calls, written from its callers.
package net.minecraft;

public class class_916 extends class_897<class_1542, class_10039> {
}
