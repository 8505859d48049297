// Stand-in for the game's ClientPlayerEntity (class_746): only the members this mod calls, written from its callers.
package net.minecraft;

public class class_746 extends class_1657 {
    public class_634 field_3944;

    public class_746() {
    }

    public class_746(class_634 networkHandler) {
        this.field_3944 = networkHandler;
    }
}
