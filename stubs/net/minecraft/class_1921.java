// Stand-in for the game's RenderLayer (class_1921): only the members this mod calls, written from its callers.
package net.minecraft;

public class class_1921 {
    public final String name;

    public class_1921(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
