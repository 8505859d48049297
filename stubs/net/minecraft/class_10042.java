// Stand-in for the game's LivingEntityRenderState (class_10042): only the members this mod calls, written from its callers.
package net.minecraft;

public class class_10042 extends class_10017 {
}
