// Stand-in for the game's VertexFormats (class_290): only the members this mod calls, written from its callers.
package net.minecraft;

public final class class_290 {
    public static final class_293 field_1575 = new class_293("position_texture_color");

    private class_290() {
    }
}
