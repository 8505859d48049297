/*
 * Checks that a set of mods, looked up by display name, keep their enabled flag and every setting
 * through a config round trip. The test flips each mod, moves each setting to a value other than
 * its default and records what it expects. It then saves, resets everything to defaults in memory
 * and loads, so only what was written to disk can bring the values back. changed picks the new
 * value for each setting type, and set writes it through an unchecked cast.
 */
package dev.talvoza.mods;

import static org.junit.jupiter.api.Assertions.assertEquals;

import dev.talvoza.Host;
import dev.talvoza.config.BooleanSetting;
import dev.talvoza.config.ColorSetting;
import dev.talvoza.config.ConfigManager;
import dev.talvoza.config.DropdownSetting;
import dev.talvoza.config.KeybindSetting;
import dev.talvoza.config.Setting;
import dev.talvoza.config.SliderSetting;
import dev.talvoza.config.TextSetting;
import dev.talvoza.core.AbstractMod;
import dev.talvoza.core.ModManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

/** The settings-only mods keep their enabled state and every setting across save and load. */
class SettingsOnlyModsTest {

    /**
     * Display names as ModManager.getMod resolves them; a name that resolves to nothing fails the
     * test, with the name as the message.
     */
    static final List<String> MODS = List.of("Cooldowns", "Item Tracker", "HealthIndicator", "AntiGG",
            "Block Outline", "Boss Bar", "Chunk Borders", "Damage Tint", "Entity Culling", "Fire Height",
            "FOV Changer", "Hide Foliage", "Hitbox Rendering", "Limit Unfocused FPS", "Modern Keybind Handling",
            "Pack Organizer", "Particle Multiplier", "Particles", "Scoreboard", "Scrollable Tooltips",
            "Sharpness Particles", "Smart Disconnect", "Startup Optimizer", "3D Skins", "UHC Overlay");

    /** A valid value other than the default. */
    static Object changed(Setting<?> s) {
        if (s instanceof BooleanSetting b) return !b.getDefaultValue();
        // Picks whichever end of the range the default is not on: a default of 0 on a 0 to 10
        // slider gives 10, and any other default gives 0.
        if (s instanceof SliderSetting sl) return sl.getDefaultValue() == sl.getMin() ? sl.getMax() : sl.getMin();
        // XOR with a nonzero constant always changes at least one bit, so the result never equals
        // the default.
        if (s instanceof ColorSetting c) return c.getDefaultValue() ^ 0x01020304;
        if (s instanceof KeybindSetting k) return k.getDefaultValue() == 75 ? 76 : 75;
        // Takes the first option that differs from the default; a dropdown whose only option is
        // the default makes orElseThrow throw.
        if (s instanceof DropdownSetting d) return d.getOptions().stream().filter(o -> !o.equals(d.getDefaultValue())).findFirst().orElseThrow();
        if (s instanceof TextSetting t) return t.getDefaultValue().equals("abc") ? "xyz" : "abc";
        throw new AssertionError("Unknown setting type " + s);
    }

    /**
     * The wildcard type stops setValue from accepting an Object, so the cast to Setting<Object>
     * lets one helper write any setting type; a value of the wrong runtime type is not checked
     * here.
     */
    @SuppressWarnings("unchecked")
    static void set(Setting<?> s, Object value) {
        ((Setting<Object>) s).setValue(value);
    }

    @Test
    void toggleAndSettingsSurviveSaveAndLoad() {
        Host.start();
        Map<String, Object> expected = new HashMap<>();
        List<AbstractMod> mods = new ArrayList<>();
        for (String name : MODS) {
            AbstractMod mod = ModManager.getInstance().getMod(name).orElseThrow(() -> new AssertionError(name));
            mods.add(mod);
            // Toggling before recording means the expected flag is the opposite of the default,
            // which the toggled assertion below checks as well.
            mod.toggle();
            expected.put(name, mod.isEnabled());
            for (Setting<?> s : mod.getSettings()) {
                set(s, changed(s));
                // Keys join the mod name and the setting name with a dot, so one map holds the
                // enabled flags and all the setting values.
                expected.put(name + "." + s.getName(), s.getValue());
            }
        }
        ConfigManager.getInstance().saveAll();

        for (AbstractMod mod : mods) {
            // The in-memory reset before loadAll ensures the assertions can pass only if loading
            // restores what saveAll wrote.
            mod.setEnabled(mod.isEnabledByDefault());
            for (Setting<?> s : mod.getSettings()) {
                set(s, s.getDefaultValue());
            }
        }
        ConfigManager.getInstance().loadAll();

        for (AbstractMod mod : mods) {
            String name = mod.getName();
            assertEquals(expected.get(name), mod.isEnabled(), name + " enabled");
            assertEquals(!mod.isEnabledByDefault(), mod.isEnabled(), name + " toggled");
            for (Setting<?> s : mod.getSettings()) {
                assertEquals(expected.get(name + "." + s.getName()), s.getValue(), name + "." + s.getName());
                // This catches a load that restores nothing: the value must match the expectation
                // and must also differ from the default it was reset to.
                assertEquals(false, s.getValue().equals(s.getDefaultValue()), name + "." + s.getName() + " changed");
            }
        }
    }
}
