// Stand-in for the game's ItemEntityRenderState (class_10039): only the members this mod calls, written from its callers.
package net.minecraft;

public class class_10039 extends class_10017 {
}
