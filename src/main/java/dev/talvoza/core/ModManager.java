package dev.talvoza.core;

import dev.talvoza.TalvoZa;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

/**
 * Central registry for all TalvoZa mods.
 * Provides lookup, category filtering, search, ticking and HUD-mod access.
 */
public class ModManager {

    private static ModManager instance;

    /**
     * Keys are lower-cased names. LinkedHashMap keeps registration order, which sets the tick
     * order and the HUD draw and pick order.
     */
    private final Map<String, AbstractMod> mods = new LinkedHashMap<>();
    private final Map<ModCategory, List<AbstractMod>> categoryCache = new EnumMap<>(ModCategory.class);
    /**
     * Holds one mod per concrete class; a second instance of the same class replaces the first
     * here.
     */
    private final Map<Class<?>, AbstractMod> classCache = new HashMap<>();

    /** Pre-computed list of enabled HUD mods – rebuilt after invalidateHudCache() */
    private List<AbstractMod> enabledHudCache = Collections.emptyList();
    private boolean hudCacheDirty = true;

    private ModManager() {}

    public static ModManager getInstance() {
        if (instance == null) {
            instance = new ModManager();
        }
        return instance;
    }

    /** Register a mod instance */
    public void registerMod(AbstractMod mod) {
        // A name equal to an existing one ignoring case replaces it in name lookup, but both stay
        // in the category list. The HUD cache is not marked dirty here. It starts dirty, so
        // registrations made before the first HUD lookup are included.
        mods.put(mod.getName().toLowerCase(), mod);
        categoryCache.computeIfAbsent(mod.getCategory(), k -> new ArrayList<>()).add(mod);
        classCache.put(mod.getClass(), mod);
        // init runs only after the mod is reachable through every lookup.
        mod.init();
        TalvoZa.LOGGER.debug("Registered mod: {} [{}]", mod.getName(), mod.getCategory().getDisplayName());
    }

    /** Lookup a mod by name (case-insensitive) */
    public Optional<AbstractMod> getMod(String name) {
        return Optional.ofNullable(mods.get(name.toLowerCase()));
    }

    /** Lookup a mod by class */
    @SuppressWarnings("unchecked")
    public <T extends AbstractMod> Optional<T> getMod(Class<T> clazz) {
        return Optional.ofNullable((T) classCache.get(clazz));
    }

    /** Get all registered mods */
    public Collection<AbstractMod> getAllMods() {
        return Collections.unmodifiableCollection(mods.values());
    }

    /** Get mods in a specific category */
    public List<AbstractMod> getModsByCategory(ModCategory category) {
        // Returns the stored list itself, not a copy. Categories with no mods get an empty list.
        return categoryCache.getOrDefault(category, Collections.emptyList());
    }

    /** Get all enabled mods */
    public List<AbstractMod> getEnabledMods() {
        return mods.values().stream()
                .filter(AbstractMod::isEnabled)
                .collect(Collectors.toList());
    }

    /** Get all enabled HUD-renderable mods (cached) */
    public List<AbstractMod> getEnabledHudMods() {
        // The cached list is returned as is. Enable, disable or HUD changes are not seen until
        // invalidateHudCache is called.
        if (hudCacheDirty) {
            List<AbstractMod> rebuilt = new ArrayList<>();
            for (AbstractMod mod : mods.values()) {
                if (mod.isEnabled() && mod.isHudMod()) {
                    rebuilt.add(mod);
                }
            }
            enabledHudCache = rebuilt;
            hudCacheDirty = false;
        }
        return enabledHudCache;
    }

    /** Mark the HUD mod cache for rebuild on next access */
    public void invalidateHudCache() {
        hudCacheDirty = true;
    }

    /** Search mods by partial name */
    public List<AbstractMod> searchMods(String query) {
        // Case-insensitive substring match; an empty query matches every mod.
        String lower = query.toLowerCase();
        return mods.values().stream()
                .filter(m -> m.getName().toLowerCase().contains(lower))
                .collect(Collectors.toList());
    }

    /** Total registered mod count */
    public int getModCount() {
        return mods.size();
    }

    /** Tick all enabled mods */
    public void tickAll() {
        for (AbstractMod mod : mods.values()) {
            if (mod.isEnabled()) {
                try {
                    // A throwing mod is logged and skipped so the rest still tick.
                    mod.onTick();
                } catch (Exception e) {
                    TalvoZa.LOGGER.error("Error ticking mod {}: {}", mod.getName(), e.getMessage());
                }
            }
        }
    }
}
