// Stand-in for the game's GameRenderer (class_757): only the members this mod calls, written from its callers.
// It implements the mod's accessor mixin itself, as the applied @Invoker would.
package net.minecraft;

import dev.talvoza.mixin.GameRendererAccessor;

public class class_757 implements GameRendererAccessor {
    private static final class_5944 POSITION_TEX_COLOR = new class_5944();

    public final class_4184 camera = new class_4184();
    private class_2960 postProcessorId;

    public static class_5944 method_34543() {
        return POSITION_TEX_COLOR;
    }

    public class_4184 method_19418() {
        return camera;
    }

    public void method_62904(class_2960 id) {
        postProcessorId = id;
    }

    @Override
    public void talvoza$setPostProcessor(class_2960 id) {
        method_62904(id);
    }

    public class_2960 method_62906() {
        return postProcessorId;
    }

    public void method_62905() {
        postProcessorId = null;
    }
}
