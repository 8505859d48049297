// Stand-in for the game's SplashPotionItem (class_1828): only the members this mod calls, written from its callers.
package net.minecraft;

public class class_1828 extends class_1812 {
    public class_1828(String name) {
        super(name);
    }
}
