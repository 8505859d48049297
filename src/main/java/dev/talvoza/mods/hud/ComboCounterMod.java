/*
 * Counts consecutive hits reported through registerHit and shows the count as a HUD label. A tick
 * check clears the count once more than two seconds pass without a hit.
 */
package dev.talvoza.mods.hud;

import dev.talvoza.config.BooleanSetting;
import dev.talvoza.config.ColorSetting;
import dev.talvoza.core.AbstractMod;
import dev.talvoza.core.ModCategory;

import net.minecraft.class_332;

public class ComboCounterMod extends AbstractMod {

    private ColorSetting textColor;
    private BooleanSetting showBackground;
    private int combo = 0;
    /**
     * Milliseconds of the last registerHit call, and 0 until the first hit.
     */
    private long lastHitTime = 0;

    public ComboCounterMod() {
        super("Combo Counter", "Tracks consecutive hits", ModCategory.HUD, false);
    }

    @Override
    public void init() {
        textColor = addSetting(new ColorSetting("text_color", "Text Color", "", 0xFFFFFFFF));
        showBackground = addSetting(new BooleanSetting("show_background", "Show Background", "", true));
    }

    @Override
    public boolean isHudMod() {
        return true;
    }

    @Override
    public int getHudWidth() {
        return 70;
    }

    @Override
    public int getHudHeight() {
        return 14;
    }

    public void registerHit() {
        combo++;
        lastHitTime = System.currentTimeMillis();
    }

    /**
     * Clears the count but leaves lastHitTime unchanged.
     */
    public void resetCombo() {
        combo = 0;
    }

    @Override
    public void onTick() {
        // A hit at 10000 ms is cleared by the first tick after 12000 ms.
        if (System.currentTimeMillis() - lastHitTime > 2000 && combo > 0) {
            combo = 0;
        }
    }

    @Override
    public void onRender(class_332 ctx, float td) {
        // Nothing is drawn while the count is zero, so the element is blank between combos.
        if (combo <= 0) return;

        String text = combo + " Combo";
        if (showBackground.getValue()) {
            ctx.method_25294(0, 0, mc.field_1772.method_1727(text) + 6, 12, 0x80000000);
        }
        ctx.method_51433(mc.field_1772, text, 3, 2, textColor.getValue(), true);
    }
}
