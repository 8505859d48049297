// Stand-in for the game's PlayerInventory (class_1661): only the members this mod calls, written from its callers.
package net.minecraft;

public class class_1661 {
    /** 36 main slots, 4 armour slots and the offhand; all empty at first. */
    public final class_1799[] stacks = new class_1799[41];

    public class_1661() {
        for (int i = 0; i < stacks.length; i++) {
            stacks[i] = new class_1799(null, 0);
        }
    }

    public int method_5439() {
        return stacks.length;
    }

    public class_1799 method_5438(int slot) {
        return stacks[slot];
    }
}
