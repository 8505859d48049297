// Stand-in for the game's EntityRenderState (class_10017): only the members this mod calls, written from its callers.
package net.minecraft;

public class class_10017 {
    public class_2561 field_53337;
    public float field_53328;
}
