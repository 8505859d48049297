// Stand-in for the game's PotionItem (class_1812): only the members this mod calls, written from its callers.
package net.minecraft;

public class class_1812 extends class_1792 {
    public class_1812(String name) {
        super(name);
    }
}
