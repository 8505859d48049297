// Stand-in for the game's ParticleEffect (class_2394): only the members this mod calls, written from its callers.
package net.minecraft;

public interface class_2394 {
}
