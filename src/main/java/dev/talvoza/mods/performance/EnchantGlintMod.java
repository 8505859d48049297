package dev.talvoza.mods.performance;

import dev.talvoza.config.ColorSetting;
import dev.talvoza.config.DropdownSetting;
import dev.talvoza.core.AbstractMod;
import dev.talvoza.core.ModCategory;

/**
 * Enchant Glint Mod (Performance Category).
 * 
 * Customizes the enchantment glint/glow effect.
 * Offers a mode (None/Fast/Full) and a glint color setting.
 */
public class EnchantGlintMod extends AbstractMod {

    /**
     * Both fields stay null until init() runs, so getMode() and getColor() throw
     * NullPointerException if called earlier.
     */
    private DropdownSetting glintMode;
    private ColorSetting glintColor;

    public EnchantGlintMod() {
        super("Enchant Glint", "Configures enchantment glow", ModCategory.PERFORMANCE, false);
    }

    @Override
    public void init() {
        // Mode: "None", "Fast" (default) or "Full"
        glintMode = addSetting(new DropdownSetting("mode", "Glint Mode", "", "Fast", "None", "Fast", "Full"));

        // Default glint color as ARGB
        glintColor = addSetting(new ColorSetting("color", "Glint Color", "", 0xFF8040CC));
    }

    /**
     * Get the glint color as ARGB int.
     * 
     * @return ARGB color value
     */
    public int getColor() {
        return glintColor.getValue();
    }

    /**
     * Get the glint mode.
     * 
     * @return "None", "Fast" or "Full"
     */
    public String getMode() {
        return glintMode.getValue();
    }
}
