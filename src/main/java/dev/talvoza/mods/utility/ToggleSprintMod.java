/*
 * Sets the player's fly speed each tick and draws a one-line sprint or sneak status on the HUD.
 * onTick writes the speed every tick, scaling it when the boost applies. onRender chooses a label
 * from the player's current sprint and sneak state and the two toggle settings. Those settings
 * change only which label is shown; this class never sets sprinting or sneaking itself. isHudMod
 * follows showHudText, so turning the label off also stops the mod counting as a HUD mod.
 */
package dev.talvoza.mods.utility;

import dev.talvoza.config.BooleanSetting;
import dev.talvoza.config.ColorSetting;
import dev.talvoza.config.SliderSetting;
import dev.talvoza.core.AbstractMod;
import dev.talvoza.core.ModCategory;

import net.minecraft.class_332;

public class ToggleSprintMod extends AbstractMod {

    private BooleanSetting toggleSprint;
    private BooleanSetting toggleSneak;
    private BooleanSetting flyBoost;
    private SliderSetting flyBoostMultiplier;
    private BooleanSetting showHudText;
    private ColorSetting textColor;

    public ToggleSprintMod() {
        super("Toggle Sprint", "Toggles sprint and sneak automatically", ModCategory.UTILITY, true);
    }

    @Override
    public void init() {
        toggleSprint = addSetting(new BooleanSetting("toggle_sprint", "Toggle Sprint", "", true));
        toggleSneak = addSetting(new BooleanSetting("toggle_sneak", "Toggle Sneak", "", false));
        flyBoost = addSetting(new BooleanSetting("fly_boost", "Fly Boost", "Faster flying in creative", false));
        flyBoostMultiplier = addSetting(new SliderSetting("fly_boost_mult", "Boost Multiplier", "", 2.0, 1.0, 5.0, 0.5, "x"));
        showHudText = addSetting(new BooleanSetting("show_hud", "Show on HUD", "Show sprint/sneak status", true));
        textColor = addSetting(new ColorSetting("text_color", "Text Color", "", 0xFFFFFFFF));
    }

    @Override
    public boolean isHudMod() {
        return showHudText.getValue();
    }

    @Override
    public int getHudWidth() {
        return 80;
    }

    @Override
    public int getHudHeight() {
        return 14;
    }

    @Override
    public void onTick() {
        if (mc.field_1724 == null) return;

        // Boost applies only when flyBoost is on and the abilities flag field_7479 is set.
        // Otherwise the speed is written back to 0.05, so turning boost off restores it on the
        // next tick. With a 2.0 multiplier the speed is 0.05 × 2.0 = 0.1.
        if (flyBoost.getValue() && mc.field_1724.method_31549().field_7479) {
            mc.field_1724.method_31549().method_7248((float) (0.05f * flyBoostMultiplier.getValue()));
        } else {
            mc.field_1724.method_31549().method_7248(0.05f);
        }
    }

    @Override
    public void onRender(class_332 ctx, float tickDelta) {
        if (mc.field_1724 == null || !showHudText.getValue()) return;

        String text = "";
        // Checked in order, so toggled sprint wins over sneak. A "Toggled" label reflects the
        // setting being on, not how the state was entered.
        if (mc.field_1724.method_5624() && toggleSprint.getValue()) {
            text = "[Sprinting (Toggled)]";
        } else if (mc.field_1724.method_5715() && toggleSneak.getValue()) {
            text = "[Sneaking (Toggled)]";
        } else if (mc.field_1724.method_5624()) {
            text = "[Sprinting (Key Held)]";
        } else if (mc.field_1724.method_5715()) {
            text = "[Sneaking (Key Held)]";
        }

        // An empty label means neither sprinting nor sneaking, so nothing is drawn.
        if (!text.isEmpty()) {
            ctx.method_51433(mc.field_1772, text, 3, 2, textColor.getValue(), true);
        }
    }
}
