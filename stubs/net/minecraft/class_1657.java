// Stand-in for the game's PlayerEntity (class_1657): only the members this mod calls, written from its callers.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1657 extends class_1309 {
    /** A message sent to this player; overlay means the action bar instead of chat. */
    public record SentMessage(class_2561 text, boolean overlay) {
    }

    public final class_1661 inventory = new class_1661();
    public final class_1656 abilities = new class_1656();
    public final class_1702 hungerManager = new class_1702();
    public final List<SentMessage> messages = new ArrayList<>();

    public class_1657() {
        name = "Player";
    }

    public class_1661 method_31548() {
        return inventory;
    }

    public class_1656 method_31549() {
        return abilities;
    }

    public class_1702 method_7344() {
        return hungerManager;
    }

    public void method_7353(class_2561 message, boolean overlay) {
        messages.add(new SentMessage(message, overlay));
    }

    @Override
    public boolean method_31747() {
        return true;
    }
}
