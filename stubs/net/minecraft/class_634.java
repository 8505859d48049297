// Stand-in for the game's ClientPlayNetworkHandler (class_634): only the members this mod calls, written from its callers.
// Nothing goes over a network: sent chat and commands are kept in lists.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class class_634 {
    public final List<String> chatMessages = new ArrayList<>();
    public final List<String> commands = new ArrayList<>();
    /** The tab list, filled by the host. */
    public final Map<UUID, class_640> playerList = new HashMap<>();

    public class_640 method_2871(UUID uuid) {
        return playerList.get(uuid);
    }

    public void method_45729(String message) {
        chatMessages.add(message);
    }

    /** A command, given without its leading slash. */
    public void method_45730(String command) {
        commands.add(command);
    }
}
