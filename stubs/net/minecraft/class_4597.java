// Stand-in for the game's VertexConsumerProvider (class_4597): only the members this mod calls, written from its callers.
package net.minecraft;

public interface class_4597 {
    class_4588 method_73477(class_1921 layer);
}
