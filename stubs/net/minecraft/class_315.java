// Stand-in for the game's GameOptions (class_315): only the members this mod calls, written from its callers.
package net.minecraft;

/**
 * Key bindings here carry only their translation key, with no default key bound as in the game.
 */
public class class_315 {
    public final class_304 field_1894 = new class_304("key.forward");
    public final class_304 field_1913 = new class_304("key.left");
    public final class_304 field_1881 = new class_304("key.back");
    public final class_304 field_1849 = new class_304("key.right");
    public final class_304 field_1886 = new class_304("key.attack");
    public final class_304 field_1904 = new class_304("key.use");
    public final class_304 field_1903 = new class_304("key.jump");
    public boolean field_1914;
    public class_5498 perspective = class_5498.field_26664;
    public final class_7172<Boolean> entityShadows = new class_7172<>(true);
    public final class_7172<Integer> fov = new class_7172<>(70);

    public class_5498 method_31044() {
        return perspective;
    }

    public void method_31043(class_5498 perspective) {
        this.perspective = perspective;
    }

    public class_7172<Boolean> method_42435() {
        return entityShadows;
    }

    public class_7172<Integer> method_41808() {
        return fov;
    }
}
