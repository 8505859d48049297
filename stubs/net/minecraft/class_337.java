// Stand-in for the game's BossBarHud (class_337): only the members this mod calls, written from its callers.
package net.minecraft;

public class class_337 {
}
