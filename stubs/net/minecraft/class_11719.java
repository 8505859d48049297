// Stand-in for the game's StyleSpriteSource (class_11719): only the members this mod calls, written from its callers.
package net.minecraft;

public interface class_11719 {
    /** A font, named by its identifier. */
    record class_11721(class_2960 id) implements class_11719 {
    }
}
