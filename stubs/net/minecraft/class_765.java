// Stand-in for the game's LightmapTextureManager (class_765): only the members this mod calls, written from its callers.
package net.minecraft;

public class class_765 {
}
