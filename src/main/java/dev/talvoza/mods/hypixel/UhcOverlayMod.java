/*
 * Holds UHC display options that other code reads. init registers three settings, and
 * shouldBigApples and getAppleScale read two of them back, so init must run before either getter
 * is called or the fields are still null.
 */
package dev.talvoza.mods.hypixel;

import dev.talvoza.config.BooleanSetting;
import dev.talvoza.config.SliderSetting;
import dev.talvoza.core.AbstractMod;
import dev.talvoza.core.ModCategory;

/**
 * UHC-specific quality of life features for Hypixel.
 */
public class UhcOverlayMod extends AbstractMod {

    private BooleanSetting bigItems;
    private BooleanSetting bigApples;
    private SliderSetting appleScale;

    public UhcOverlayMod() {
        super("UHC Overlay", "UHC specific QoL features", ModCategory.HYPIXEL, false);
    }

    @Override
    public void init() {
        bigItems = addSetting(new BooleanSetting("big_items", "Bigger dropped items", "", true));
        bigApples = addSetting(new BooleanSetting("big_apples", "Bigger Golden Apples", "", true));
        appleScale = addSetting(new SliderSetting("apple_scale", "Apple Scale", "", 1.5, 1.0, 3.0, 0.1));
    }

    /**
     * True only when the mod is enabled and the big_apples toggle is on; the scale is read
     * separately.
     */
    public boolean shouldBigApples() {
        return isEnabled() && bigApples.getValue();
    }

    /**
     * Returns the slider as a float (1.5 by default, within 1.0 to 3.0) without checking whether
     * the mod is enabled.
     */
    public float getAppleScale() {
        return appleScale.getFloatValue();
    }
}
