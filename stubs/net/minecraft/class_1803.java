// Stand-in for the game's LingeringPotionItem (class_1803): only the members this mod calls, written from its callers.
package net.minecraft;

public class class_1803 extends class_1812 {
    public class_1803(String name) {
        super(name);
    }
}
