/*
 * Sends a chat message or command when a configured key goes from released to pressed.
 * rebuildMappings parses the text setting into parsedBindings, which maps key code to message.
 * onTick re-parses whenever the raw text differs from lastRawMappings, then polls each bound key
 * through GLFW. It calls sendBinding only on a press edge and records each key's state in
 * keyState. init must run before onTick, because it creates the setting and does the first parse.
 */
package dev.talvoza.mods.utility;

import dev.talvoza.config.TextSetting;
import dev.talvoza.core.AbstractMod;
import dev.talvoza.core.ModCategory;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.lwjgl.glfw.GLFW;

public class AutoTextHotkeyMod extends AbstractMod {

    private TextSetting mappings;
    /**
     * Keeps entry order. A repeated key keeps its first position but takes the later message.
     */
    private final Map<Integer, String> parsedBindings = new LinkedHashMap<>();
    /**
     * Last polled state per key. A rebuild clears it, so a key held down while the mappings change
     * fires once more.
     */
    private final Map<Integer, Boolean> keyState = new HashMap<>();
    private String lastRawMappings = "";

    public AutoTextHotkeyMod() {
        super("Auto Text Hotkey", "Bind chat phrases to keys", ModCategory.UTILITY, false);
    }

    @Override
    public void init() {
        mappings = addSetting(new TextSetting("mappings", "Hotkey Mappings",
                "Format: KEY=message; KEY=message", "R=/msg ; F5=/hub", "Example: R=/msg Hello; G=/warp spawn", 4096));
        rebuildMappings();
    }

    @Override
    public void onTick() {
        // sendBinding dereferences mc.field_1724, so ticks without it are skipped and key states
        // stay unchanged.
        if (mc.field_1724 == null) {
            return;
        }
        String raw = mappings.getValue();
        if (!raw.equals(lastRawMappings)) {
            rebuildMappings();
        }
        // With a screen open every key counts as released. Typing in chat then fires nothing, and
        // a key still held when the screen closes fires on the next tick.
        boolean screenOpen = mc.field_1755 != null;
        long window = mc.method_22683().method_4490();
        for (Map.Entry<Integer, String> entry : parsedBindings.entrySet()) {
            int key = entry.getKey();
            boolean pressed = !screenOpen && GLFW.glfwGetKey(window, key) == GLFW.GLFW_PRESS;
            boolean last = keyState.getOrDefault(key, false);
            // Fires only on the released-to-pressed edge, so holding a key sends once.
            if (pressed && !last) {
                sendBinding(entry.getValue());
            }
            keyState.put(key, pressed);
        }
    }

    private void sendBinding(String message) {
        if (message == null || message.isBlank()) {
            return;
        }
        // A leading slash sends the rest as a command through method_45730; "/" alone sends
        // nothing. Any other text goes through method_45729.
        if (message.startsWith("/")) {
            String command = message.substring(1).trim();
            if (!command.isEmpty()) {
                mc.field_1724.field_3944.method_45730(command);
            }
        } else {
            mc.field_1724.field_3944.method_45729(message);
        }
    }

    private void rebuildMappings() {
        parsedBindings.clear();
        keyState.clear();
        lastRawMappings = mappings.getValue();
        // Newlines count as separators, like ';'. "R=/msg Hello; G=/warp spawn" yields "R=/msg
        // Hello" and "G=/warp spawn".
        String normalized = lastRawMappings.replace('\n', ';');
        for (String rawEntry : normalized.split(";")) {
            String entry = rawEntry.trim();
            if (entry.isEmpty()) {
                continue;
            }
            int split = entry.indexOf('=');
            // Rejects an entry with no '=', with '=' first (no key, as in "=hi"), or with '=' last
            // (no message, as in "R=").
            if (split <= 0 || split >= entry.length() - 1) {
                continue;
            }
            // Upper-cased, so "f5" and "F5" bind the same key.
            String keyToken = entry.substring(0, split).trim().toUpperCase();
            String message = entry.substring(split + 1).trim();
            Integer keyCode = parseKey(keyToken);
            if (keyCode == null || message.isEmpty()) {
                continue;
            }
            parsedBindings.put(keyCode, message);
        }
    }

    /**
     * Letters and digits are offset from GLFW_KEY_A and GLFW_KEY_0, whose codes run in sequence.
     * "F1" to "F25" are offset from F1, so "F5" gives GLFW_KEY_F1 + 4. Names fall through to the
     * switch, and unknown tokens give null. A lone "F" matches the letter branch first.
     */
    private Integer parseKey(String token) {
        if (token.length() == 1) {
            char c = token.charAt(0);
            if (c >= 'A' && c <= 'Z') {
                return GLFW.GLFW_KEY_A + (c - 'A');
            }
            if (c >= '0' && c <= '9') {
                return GLFW.GLFW_KEY_0 + (c - '0');
            }
        }
        if (token.startsWith("F")) {
            try {
                int num = Integer.parseInt(token.substring(1));
                if (num >= 1 && num <= 25) {
                    return GLFW.GLFW_KEY_F1 + (num - 1);
                }
            } catch (NumberFormatException ignored) {
            }
        }
        return switch (token) {
            case "SPACE" -> GLFW.GLFW_KEY_SPACE;
            case "TAB" -> GLFW.GLFW_KEY_TAB;
            case "ENTER" -> GLFW.GLFW_KEY_ENTER;
            case "SHIFT", "LSHIFT" -> GLFW.GLFW_KEY_LEFT_SHIFT;
            case "RSHIFT" -> GLFW.GLFW_KEY_RIGHT_SHIFT;
            case "CTRL", "LCTRL", "CONTROL" -> GLFW.GLFW_KEY_LEFT_CONTROL;
            case "RCTRL" -> GLFW.GLFW_KEY_RIGHT_CONTROL;
            case "ALT", "LALT" -> GLFW.GLFW_KEY_LEFT_ALT;
            case "RALT" -> GLFW.GLFW_KEY_RIGHT_ALT;
            default -> null;
        };
    }
}
