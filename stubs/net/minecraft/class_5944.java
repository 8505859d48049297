// Stand-in for the game's ShaderProgram (class_5944): only the members this mod calls, written from its callers.
package net.minecraft;

public class class_5944 {
}
