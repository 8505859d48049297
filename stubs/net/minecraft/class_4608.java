// Stand-in for the game's OverlayTexture (class_4608): only the member the mod's mixin shadows, written from its callers.
package net.minecraft;

public class class_4608 {
    private final class_1043 field_21013 = new class_1043(new class_1011(16, 16));
}
