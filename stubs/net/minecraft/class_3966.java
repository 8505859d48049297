// Stand-in for the game's EntityHitResult (class_3966): only the members this mod calls, written from its callers.
package net.minecraft;

public class class_3966 extends class_239 {
    private final class_1297 entity;

    /** A hit at the entity's position. */
    public class_3966(class_1297 entity) {
        this(entity, new class_243(entity.method_23317(), entity.method_23318(), entity.method_23321()));
    }

    public class_3966(class_1297 entity, class_243 pos) {
        super(pos);
        this.entity = entity;
    }

    @Override
    public class_240 method_17783() {
        return class_240.field_1331;
    }

    public class_1297 method_17782() {
        return entity;
    }
}
