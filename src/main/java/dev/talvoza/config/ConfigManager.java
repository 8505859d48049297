/*
 * Saves and restores everything the mods keep between sessions. Each save method rebuilds its file
 * from the current state of the registered mods and hands the JSON to write, which replaces the
 * old file by a move. loadAll reads the files back through read, which returns null for anything
 * missing or unparsable. Settings and HUD positions are matched to mods by name, and waypoints by
 * class, so loadAll has to run after registration. The state itself lives in the mods; this class
 * only holds the directory and the Gson instance.
 */
package dev.talvoza.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import dev.talvoza.TalvoZa;
import dev.talvoza.core.AbstractMod;
import dev.talvoza.core.HudRenderEngine;
import dev.talvoza.core.ModManager;
import dev.talvoza.mods.utility.WaypointsMod;
import dev.talvoza.util.Waypoint;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.class_243;

/**
 * Saves and loads the mods' state as JSON under config/talvoza/ in the game directory: the enabled
 * state and settings, the HUD positions and the waypoints, one file each.
 */
public class ConfigManager {

    private static ConfigManager instance;
    /**
     * Pretty-printed, so each file is written indented over many lines.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /**
     * A relative path, so it resolves against the process's working directory.
     */
    private final Path dir = Path.of("config", "talvoza");

    private ConfigManager() {}

    public static ConfigManager getInstance() {
        if (instance == null) {
            instance = new ConfigManager();
        }
        return instance;
    }

    /**
     * Each file is written on its own; a failed write is logged inside write and the next file is
     * still tried.
     */
    public void saveAll() {
        saveSettings();
        saveHudPositions();
        saveWaypoints();
    }

    /**
     * Rebuilds the whole file from the registered mods, giving for example {"<mod>": {"enabled":
     * true, "settings": {"<setting>": value}}}. Entries for mods that are no longer registered are
     * dropped, and if two mods share a name only the later one is kept.
     */
    public void saveSettings() {
        JsonObject root = new JsonObject();
        for (AbstractMod mod : ModManager.getInstance().getAllMods()) {
            JsonObject settings = new JsonObject();
            for (Setting<?> setting : mod.getSettings()) {
                settings.add(setting.getName(), setting.serialize());
            }
            JsonObject entry = new JsonObject();
            entry.addProperty("enabled", mod.isEnabled());
            entry.add("settings", settings);
            root.add(mod.getName(), entry);
        }
        write("settings.json", root);
    }

    public void saveHudPositions() {
        JsonObject root = new JsonObject();
        for (AbstractMod mod : ModManager.getInstance().getAllMods()) {
            if (mod.isHudMod()) {
                JsonObject entry = new JsonObject();
                entry.addProperty("x", mod.getHudX());
                entry.addProperty("y", mod.getHudY());
                entry.addProperty("scale", mod.getHudScale());
                root.add(mod.getName(), entry);
            }
        }
        write("hud.json", root);
    }

    public void saveWaypoints() {
        JsonArray array = new JsonArray();
        for (Waypoint wp : waypointsCopy()) {
            JsonObject entry = new JsonObject();
            entry.addProperty("name", wp.getName());
            // The position's three coordinates, stored as x, y and z and read back in that order
            // by loadAll.
            entry.addProperty("x", wp.getPosition().field_1352);
            entry.addProperty("y", wp.getPosition().field_1351);
            entry.addProperty("z", wp.getPosition().field_1350);
            entry.addProperty("world", wp.getWorldId());
            entry.addProperty("color", wp.getColor());
            array.add(entry);
        }
        write("waypoints.json", array);
    }

    /**
     * Reads all three files. Runs once at start, after every mod is registered. A missing or
     * damaged file, or a damaged entry, leaves the defaults.
     */
    public void loadAll() {
        JsonElement settings = read("settings.json");
        if (settings != null && settings.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : settings.getAsJsonObject().entrySet()) {
                ModManager.getInstance().getMod(e.getKey()).ifPresent(mod -> loadMod(mod, e.getValue()));
            }
        }

        // Positions come after the enabled flags, because enabling a HUD mod may move it.
        JsonElement hud = read("hud.json");
        // Any non-object content, including a file that failed to parse, counts as missing here,
        // so the defaults are spread out as on a first start.
        if (hud != null && hud.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : hud.getAsJsonObject().entrySet()) {
                ModManager.getInstance().getMod(e.getKey()).ifPresent(mod -> loadHud(mod, e.getValue()));
            }
        } else {
            // First start: the default HUD mods all sit at the same corner, so spread them out.
            for (AbstractMod mod : ModManager.getInstance().getEnabledHudMods()) {
                HudRenderEngine.getInstance().placeModNonOverlapping(mod);
            }
        }

        JsonElement waypoints = read("waypoints.json");
        // Waypoints are loaded only when WaypointsMod is registered.
        WaypointsMod waypointsMod = ModManager.getInstance().getMod(WaypointsMod.class).orElse(null);
        if (waypoints != null && waypoints.isJsonArray() && waypointsMod != null) {
            // Entries are appended rather than replacing the list, so a second call to loadAll
            // would add each saved waypoint again.
            for (JsonElement el : waypoints.getAsJsonArray()) {
                try {
                    JsonObject o = el.getAsJsonObject();
                    class_243 pos = new class_243(o.get("x").getAsDouble(), o.get("y").getAsDouble(), o.get("z").getAsDouble());
                    // Added to the list directly: addWaypoint would save on every entry.
                    waypointsMod.getWaypoints().add(new Waypoint(o.get("name").getAsString(), pos,
                            o.get("world").getAsString(), o.get("color").getAsInt()));
                } catch (RuntimeException ex) {
                    // A missing key makes o.get return null and the chained getter throw, so only
                    // that entry is skipped.
                    TalvoZa.LOGGER.error("Skipping damaged waypoint: {}", ex.getMessage());
                }
            }
        }
    }

    /**
     * Settings are applied before setEnabled, so whatever enabling does already sees the saved
     * settings.
     */
    private void loadMod(AbstractMod mod, JsonElement element) {
        if (!element.isJsonObject()) return;
        JsonObject entry = element.getAsJsonObject();
        if (entry.has("settings") && entry.get("settings").isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : entry.getAsJsonObject("settings").entrySet()) {
                try {
                    // Caught per setting, so one bad value does not stop the others from loading;
                    // a name that matches no setting of this mod is ignored.
                    mod.<Setting<?>>getSetting(e.getKey()).ifPresent(s -> s.deserialize(e.getValue()));
                } catch (RuntimeException ex) {
                    TalvoZa.LOGGER.error("Bad value for {}.{}", mod.getName(), e.getKey());
                }
            }
        }
        JsonElement enabled = entry.get("enabled");
        // A missing or non-boolean flag keeps the mod's registered enabled state.
        if (enabled != null && enabled.isJsonPrimitive() && enabled.getAsJsonPrimitive().isBoolean()) {
            mod.setEnabled(enabled.getAsBoolean());
        }
    }

    private void loadHud(AbstractMod mod, JsonElement element) {
        try {
            // All three values are read before any is set, so a damaged entry changes nothing:
            // with "scale" missing, the throw comes before setHudX.
            JsonObject o = element.getAsJsonObject();
            double x = o.get("x").getAsDouble();
            double y = o.get("y").getAsDouble();
            float scale = o.get("scale").getAsFloat();
            mod.setHudX(x);
            mod.setHudY(y);
            mod.setHudScale(scale);
        } catch (RuntimeException ex) {
            TalvoZa.LOGGER.error("Bad HUD position for {}", mod.getName());
        }
    }

    /**
     * Copies while holding the list's monitor; without WaypointsMod it copies an empty list, so an
     * empty array is saved.
     */
    private List<Waypoint> waypointsCopy() {
        List<Waypoint> list = ModManager.getInstance().getMod(WaypointsMod.class)
                .map(WaypointsMod::getWaypoints).orElse(List.of());
        synchronized (list) {
            return new ArrayList<>(list);
        }
    }

    private JsonElement read(String file) {
        Path path = dir.resolve(file);
        if (!Files.exists(path)) return null;
        try {
            // Gson reports parse errors as RuntimeExceptions, so they land in the same catch as
            // I/O errors and yield null.
            return JsonParser.parseString(Files.readString(path, StandardCharsets.UTF_8));
        } catch (IOException | RuntimeException e) {
            TalvoZa.LOGGER.error("Could not read {}: {}", path, e.getMessage());
            return null;
        }
    }

    /**
     * Writes a temporary file first and moves it over the old one, so a crash mid-write never
     * leaves a half-written config.
     */
    private void write(String file, JsonElement element) {
        try {
            Files.createDirectories(dir);
            // The temporary file sits in the same directory as the target; if the file system
            // cannot move it atomically, Files.move throws an IOException and the save is logged
            // and skipped.
            Path tmp = dir.resolve(file + ".tmp");
            Files.writeString(tmp, GSON.toJson(element), StandardCharsets.UTF_8);
            Files.move(tmp, dir.resolve(file), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
        } catch (IOException e) {
            TalvoZa.LOGGER.error("Could not save {}: {}", file, e.getMessage());
        }
    }
}
