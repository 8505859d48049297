// Stand-in for the game's ItemStack (class_1799): only the members this mod calls, written from its callers.
// A stack with no item or a count of 0 is empty.
package net.minecraft;

public class class_1799 {
    public final class_1792 item;
    public int count;
    public int damage;
    /** 0 means the item takes no damage. */
    public int maxDamage;

    public class_1799(class_1792 item) {
        this(item, 1);
    }

    public class_1799(class_1792 item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean method_7960() {
        return item == null || count <= 0;
    }

    public boolean method_7963() {
        return maxDamage > 0;
    }

    public boolean method_7986() {
        return damage > 0;
    }

    public int method_7936() {
        return maxDamage;
    }

    public int method_7919() {
        return damage;
    }

    public class_1792 method_7909() {
        return item;
    }

    public int method_7947() {
        return method_7960() ? 0 : count;
    }

    @Override
    public String toString() {
        return method_7960() ? "empty" : count + " " + item;
    }
}
