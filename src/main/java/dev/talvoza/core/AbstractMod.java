/*
 * Base class for feature modules. Each one carries a name, a category, an enabled flag, an ordered
 * list of settings, a HUD box (position, scale, drag flag) and an optional keybind. Subclasses
 * override the lifecycle hooks and the HUD size, and register settings through addSetting. Turning
 * a module on or off goes through setEnabled, which updates the flag, clears ModManager's HUD
 * cache and calls onEnable or onDisable. For a HUD module that now overlaps another enabled one,
 * it also asks HudRenderEngine to re-place it. The icon is resolved lazily, either to a packaged
 * texture or to a fixed per-name fallback, and the choice is cached.
 */
package dev.talvoza.core;

import dev.talvoza.config.BooleanSetting;
import dev.talvoza.config.KeybindSetting;
import dev.talvoza.config.Setting;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3298;
import net.minecraft.class_332;

public abstract class AbstractMod {
    
    
    private final String name;

    
    private final String description;

    
    private final ModCategory category;
    
    
    /**
     * Kept in registration order with no duplicate check. getSetting returns the first setting
     * with a matching name.
     */
    private final List<Setting<?>> settings = new ArrayList<>();
    
    
    /**
     * Outside the constructor only setEnabled writes this, so the hooks run only on real state
     * changes.
     */
    private boolean enabled;

    
    /**
     * Stays fixed while enabled changes, so the starting state can still be read after toggling.
     */
    private final boolean enabledByDefault;
    
    
    /**
     * Every module starts at 5,5. The setters store any value without bounds.
     */
    private double hudX = 5;
    private double hudY = 5;

    
    /**
     * Multiplies getHudWidth and getHudHeight in the overlap test. setHudScale keeps it within
     * 0.5–3.0.
     */
    private float hudScale = 1.0f;
    
    
    /**
     * Only stored and returned in this class.
     */
    private boolean hudDragging = false;
    
    
    /**
     * Null until setKeybind is called, so getKeybind may return null.
     */
    private KeybindSetting keybind;
    
    
    /**
     * Captured once, at construction. setEnabled checks it and its method_22683() for null before
     * re-placing a HUD element.
     */
    protected final class_310 mc = class_310.method_1551();
    
    
    protected AbstractMod(String name, String description, ModCategory category, boolean enabledByDefault) {
        this.name = name;
        this.description = description;
        this.category = category;
        this.enabledByDefault = enabledByDefault;
        // The flag starts at its default without calling onEnable, so a module enabled by default
        // gets no onEnable call at construction.
        this.enabled = enabledByDefault;
    }
    
    
    public void init() {
        
    }
    
    
    public void onEnable() {
        
    }
    
    
    public void onDisable() {
        
    }
    
    
    public void onTick() {
        
    }
    
    
    public void onRender(class_332 context, float tickDelta) {
        
    }
    
    
    /**
     * Unscaled HUD size of 80 by 12. The overlap test multiplies it by the HUD scale.
     */
    public int getHudWidth() {
        return 80;
    }
    
    
    public int getHudHeight() {
        return 12;
    }
    
    
    /**
     * Only modules that return true take part in overlap placement when enabled.
     */
    public boolean isHudMod() {
        return false;
    }

    
    public boolean isEnabled() {
        return enabled;
    }
    
    
    public void setEnabled(boolean enabled) {
        // Calls that do not change the state return at once, so enabling twice does not run
        // onEnable twice.
        if (this.enabled != enabled) {
            this.enabled = enabled;

            
            // The cache is cleared before either hook runs, on enable and on disable alike.
            ModManager.getInstance().invalidateHudCache();

            if (enabled) {
                onEnable();

                
                // Move a freshly enabled HUD element if it overlaps another enabled one
                if (isHudMod()) {
                    // The list may contain this module, and the loop skips it by identity.
                    List<AbstractMod> hudMods = ModManager.getInstance().getEnabledHudMods();
                    double x = getHudX();
                    double y = getHudY();
                    double w = getHudWidth() * getHudScale();
                    double h = getHudHeight() * getHudScale();
                    
                    boolean overlaps = false;
                    for (AbstractMod m : hudMods) {
                        if (m == this) continue;
                        double mx = m.getHudX();
                        double my = m.getHudY();
                        double mw = m.getHudWidth() * m.getHudScale();
                        double mh = m.getHudHeight() * m.getHudScale();
                        // Two boxes overlap unless one lies fully to the left of, right of, above
                        // or below the other, and touching edges count as apart. Example: this box
                        // has x 5 and width 80, so it ends at 85. Another box at x 85 does not
                        // overlap; one at x 84 overlaps if their vertical ranges also meet.
                        if (!(x + w <= mx || mx + mw <= x || y + h <= my || my + mh <= y)) {
                            overlaps = true;
                            break;
                        }
                    }
                    
                    // The first overlap found is enough. If mc or its method_22683() is null, the
                    // element stays where it is.
                    if (overlaps && mc != null && mc.method_22683() != null) {
                        
                        HudRenderEngine.getInstance().placeModNonOverlapping(this);
                    }
                }
            } else {
                onDisable();
            }
        }
    }

    
    public void toggle() {
        // Goes through setEnabled, so the cache clearing and the hooks still apply.
        setEnabled(!enabled);
    }
    
    
    public List<Setting<?>> getSettings() {
        return settings;
    }
    
    
    @SuppressWarnings("unchecked")
    protected <T extends Setting<?>> T addSetting(T setting) {
        // setKeybind also registers through here.
        settings.add(setting);
        return setting;
    }
    
    
    @SuppressWarnings("unchecked")
    public <T extends Setting<?>> Optional<T> getSetting(String name) {
        // The cast to T is unchecked. Asking for the wrong setting type compiles, then throws
        // ClassCastException where the result is used as T.
        return settings.stream()
                .filter(s -> s.getName().equals(name))
                .map(s -> (T) s)
                .findFirst();
    }

    
    protected boolean getBool(String name) {
        // Returns false when no setting has this name. A setting with this name but another type
        // throws ClassCastException inside the map call.
        return this.<BooleanSetting>getSetting(name)
                .map(BooleanSetting::getValue)
                .orElse(false);
    }
    
    public enum KeybindAction {
        TOGGLE,
        HOLD
    }
    
    
    /**
     * Starts as TOGGLE for every module.
     */
    private KeybindAction keybindAction = KeybindAction.TOGGLE;
    
    
    public KeybindSetting getKeybind() {
        return keybind;
    }
    
    
    public KeybindAction getKeybindAction() {
        return keybindAction;
    }
    
    
    public void setKeybindAction(KeybindAction action) {
        this.keybindAction = action;
    }
    
    
    protected void setKeybind(KeybindSetting keybind) {
        this.keybind = keybind;
        // The keybind is also added to the settings list. Calling this twice adds both, and name
        // lookup finds the first.
        addSetting(keybind);
    }
    
    
    public void onKeybindPressed() {
        // In HOLD mode a press does nothing here.
        if (keybindAction == KeybindAction.TOGGLE) {
            toggle();
        }
    }
    
    
    public double getHudX() {
        return hudX;
    }
    
    
    public void setHudX(double hudX) {
        this.hudX = hudX;
    }
    
    
    public double getHudY() {
        return hudY;
    }
    
    
    public void setHudY(double hudY) {
        this.hudY = hudY;
    }

    
    public float getHudScale() {
        return hudScale;
    }
    
    
    public void setHudScale(float hudScale) {
        // Clamped to 0.5–3.0, so 0.2 becomes 0.5 and 4.0 becomes 3.0.
        this.hudScale = Math.max(0.5f, Math.min(3.0f, hudScale));
    }

    
    public boolean isHudDragging() {
        return hudDragging;
    }
    
    
    public void setHudDragging(boolean dragging) {
        this.hudDragging = dragging;
    }
    
    
    public String getName() {
        return name;
    }
    
    
    public String getDescription() {
        return description;
    }
    
    
    public ModCategory getCategory() {
        return category;
    }
    
    
    public boolean isEnabledByDefault() {
        return enabledByDefault;
    }
    
    
    protected String getIconName() {
        // Lowercases, turns spaces into underscores, then drops every other character outside a–z,
        // 0–9 and underscore. "FPS Display" becomes "fps_display"; "Toggle Sneak/Sprint" becomes
        // "toggle_sneaksprint". toLowerCase uses the default locale.
        return name.toLowerCase()
                .replace(" ", "_")
                .replaceAll("[^a-z0-9_]", "");
    }
    
    
    public class_2960 getIconIdentifier() {
        // Example: "Coordinates" gives the path textures/gui/icons/coordinates.png under the
        // talvoza namespace.
        return class_2960.method_60655("talvoza", "textures/gui/icons/" + getIconName() + ".png");
    }
    
    
    public class_2960 getFallbackIcon() {
        // Matches the exact, case-sensitive name. Some cases accept two spellings, several names
        // share one texture, and any name not listed gets the book texture.
        return switch (name) {
            case "Potion Effects" -> class_2960.method_60655("minecraft", "textures/item/glass_bottle.png");
            case "Clock" -> class_2960.method_60655("minecraft", "textures/item/gold_nugget.png");
            case "Potion Counter" -> class_2960.method_60655("minecraft", "textures/item/brewing_stand.png");
            case "Saturation" -> class_2960.method_60655("minecraft", "textures/item/cooked_beef.png");
            case "Scoreboard" -> class_2960.method_60655("minecraft", "textures/item/name_tag.png");
            case "Boss Bar" -> class_2960.method_60655("minecraft", "textures/block/beacon.png");
            case "FPS Display", "FPS" -> class_2960.method_60655("minecraft", "textures/item/redstone.png");
            case "CPS Counter" -> class_2960.method_60655("minecraft", "textures/item/iron_sword.png");
            case "Keystrokes" -> class_2960.method_60655("minecraft", "textures/block/note_block.png");
            case "Fullbright" -> class_2960.method_60655("minecraft", "textures/block/glowstone.png");
            case "Coordinates" -> class_2960.method_60655("minecraft", "textures/item/map.png");
            case "Direction HUD" -> class_2960.method_60655("minecraft", "textures/item/spyglass.png");
            case "Armor Status" -> class_2960.method_60655("minecraft", "textures/item/diamond_chestplate.png");
            case "Crosshair" -> class_2960.method_60655("minecraft", "textures/item/ender_eye.png");
            case "Chunk Borders" -> class_2960.method_60655("minecraft", "textures/block/glass.png");
            case "Toggle Sneak/Sprint", "Toggle Sprint" -> class_2960.method_60655("minecraft", "textures/item/leather_boots.png");
            case "Zoom" -> class_2960.method_60655("minecraft", "textures/item/spyglass.png");
            case "Waypoints" -> class_2960.method_60655("minecraft", "textures/item/red_dye.png");
            case "Tab Editor" -> class_2960.method_60655("minecraft", "textures/item/name_tag.png");
            case "Ping" -> class_2960.method_60655("minecraft", "textures/item/ender_pearl.png");
            case "Lighting" -> class_2960.method_60655("minecraft", "textures/block/torch.png");
            case "Chat" -> class_2960.method_60655("minecraft", "textures/item/paper.png");
            case "Block Outline" -> class_2960.method_60655("minecraft", "textures/item/stick.png");
            case "BPS" -> class_2960.method_60655("minecraft", "textures/item/minecart.png");
            case "Combo Counter" -> class_2960.method_60655("minecraft", "textures/item/golden_sword.png");
            case "Cooldowns" -> class_2960.method_60655("minecraft", "textures/item/snowball.png");
            case "Damage Tint" -> class_2960.method_60655("minecraft", "textures/item/spider_eye.png");
            case "Day Counter" -> class_2960.method_60655("minecraft", "textures/item/glow_berries.png");
            case "Item Tracker" -> class_2960.method_60655("minecraft", "textures/item/chest_minecart.png");
            case "Memory Usage" -> class_2960.method_60655("minecraft", "textures/item/lapis_lazuli.png");
            case "NameTags", "Name Tags" -> class_2960.method_60655("minecraft", "textures/item/lead.png");
            case "Playtime" -> class_2960.method_60655("minecraft", "textures/item/experience_bottle.png");
            case "PvP Info" -> class_2960.method_60655("minecraft", "textures/item/diamond_sword.png");
            case "Tier Tagger" -> class_2960.method_60655("minecraft", "textures/item/netherite_sword.png");
            case "Reach Display" -> class_2960.method_60655("minecraft", "textures/item/fishing_rod.png");
            case "Scrollable Tooltips" -> class_2960.method_60655("minecraft", "textures/item/painting.png");
            case "Server Address" -> class_2960.method_60655("minecraft", "textures/item/oak_sign.png");
            case "Stopwatch" -> class_2960.method_60655("minecraft", "textures/item/quartz.png");
            case "Totem Counter" -> class_2960.method_60655("minecraft", "textures/item/totem_of_undying.png");
            case "AntiGG", "Anti GG" -> class_2960.method_60655("minecraft", "textures/item/iron_door.png");
            case "Auto GG" -> class_2960.method_60655("minecraft", "textures/item/gold_ingot.png");
            case "AutoWho" -> class_2960.method_60655("minecraft", "textures/item/wooden_sword.png");
            case "UHC Overlay" -> class_2960.method_60655("minecraft", "textures/item/diamond.png");
            case "Fire Height" -> class_2960.method_60655("minecraft", "textures/item/flint_and_steel.png");
            case "FOV Changer" -> class_2960.method_60655("minecraft", "textures/item/bow.png");
            case "Hide Foliage" -> class_2960.method_60655("minecraft", "textures/item/shears.png");
            case "Item Physics" -> class_2960.method_60655("minecraft", "textures/item/apple.png");
            case "Limit Unfocused FPS" -> class_2960.method_60655("minecraft", "textures/block/cobweb.png");
            case "Menu Blur" -> class_2960.method_60655("minecraft", "textures/block/tinted_glass.png");
            case "Motion Blur" -> class_2960.method_60655("minecraft", "textures/item/sugar.png");
            case "Particle Multiplier" -> class_2960.method_60655("minecraft", "textures/item/blaze_powder.png");
            case "Sharpness Particles" -> class_2960.method_60655("minecraft", "textures/item/flint.png");
            case "Time Changer" -> class_2960.method_60655("minecraft", "textures/item/nether_star.png");
            case "Auto Text Hotkey" -> class_2960.method_60655("minecraft", "textures/item/writable_book.png");
            case "Freelook" -> class_2960.method_60655("minecraft", "textures/item/carrot_on_a_stick.png");
            case "Modern Keybind Handling", "Modern Keybind" -> class_2960.method_60655("minecraft", "textures/item/name_tag.png");
            case "Pack Organizer" -> class_2960.method_60655("minecraft", "textures/item/shulker_shell.png");
            case "Screenshot Uploader" -> class_2960.method_60655("minecraft", "textures/item/glow_ink_sac.png");
            case "Rewind" -> class_2960.method_60655("minecraft", "textures/item/recovery_compass_00.png");
            case "Smart Disconnect" -> class_2960.method_60655("minecraft", "textures/block/redstone_torch.png");
            case "3D Skins" -> class_2960.method_60655("minecraft", "textures/item/leather_chestplate.png");
            case "Memory Cleaner" -> class_2960.method_60655("minecraft", "textures/item/bucket.png");
            case "Render Optimizer" -> class_2960.method_60655("minecraft", "textures/item/golden_pickaxe.png");
            case "Chunk Optimizer" -> class_2960.method_60655("minecraft", "textures/block/grass_block_side.png");
            case "Network Optimizer" -> class_2960.method_60655("minecraft", "textures/item/ender_pearl.png");
            case "Weather Controller" -> class_2960.method_60655("minecraft", "textures/item/snowball.png");
            case "Lighting Engine" -> class_2960.method_60655("minecraft", "textures/block/sea_lantern.png");
            case "Startup Optimizer" -> class_2960.method_60655("minecraft", "textures/item/clock_00.png");
            default -> class_2960.method_60655("minecraft", "textures/item/book.png");
        };
    }
    
    
    /**
     * Filled on the first getActiveIcon call and never reset, so a resource added later is not
     * picked up.
     */
    private class_2960 activeIcon = null;
    
    
    public class_2960 getActiveIcon() {
        if (activeIcon == null) {
            class_2960 custom = getIconIdentifier();
            try {
                class_310 client = class_310.method_1551();
                
                if (client != null && client.method_1478() != null) {
                    // An empty Optional sends the module to its fallback.
                    Optional<class_3298> resource = client.method_1478().method_14486(custom);
                    if (resource.isPresent()) {
                        InputStream stream = resource.get().method_14482();
                        // Use the custom icon only if the resource has actual content
                        if (stream.available() > 10) {
                            activeIcon = custom;
                        } else {
                            activeIcon = getFallbackIcon();
                        }
                        // Closed after the choice is made. An exception from available() skips
                        // this and lands in the catch below.
                        stream.close();
                    } else {
                        activeIcon = getFallbackIcon();
                    }
                } else {
                    
                    // When the client object or its method_1478() is null, the fallback is chosen
                    // and cached for good.
                    activeIcon = getFallbackIcon();
                }
            } catch (Exception e) {
                
                // Any exception during lookup or reading also falls back, and that fallback is
                // cached like any other result.
                activeIcon = getFallbackIcon();
            }
        }
        return activeIcon;
    }
    
    @Override
    public String toString() {
        // Example: "Zoom [ON]".
        return name + " [" + (enabled ? "ON" : "OFF") + "]";
    }
}
