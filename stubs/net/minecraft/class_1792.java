// Stand-in for the game's Item (class_1792): only the members this mod calls, written from its callers.
package net.minecraft;

public class class_1792 {
    public final String name;

    public class_1792(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
