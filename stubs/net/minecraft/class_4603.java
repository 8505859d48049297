// Stand-in for the game's InGameOverlayRenderer (class_4603): only the members this mod calls, written from its callers.
package net.minecraft;

public class class_4603 {
}
