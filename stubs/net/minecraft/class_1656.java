// Stand-in for the game's PlayerAbilities (class_1656): only the members this mod calls, written from its callers.
package net.minecraft;

public class class_1656 {
    public boolean field_7479;
    public float flySpeed = 0.05F;

    public void method_7248(float speed) {
        flySpeed = speed;
    }
}
