// Stand-in for the game's ParticleManager (class_702): only the members this mod calls, written from its callers.
package net.minecraft;

public class class_702 {
}
