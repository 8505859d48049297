// Stand-in for the game's CameraRenderState (class_12075): only the members this mod calls, written from its callers.
package net.minecraft;

public class class_12075 {
}
