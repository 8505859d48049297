/*
 * Lists the player's active effects in a panel. Each row shows an icon, the effect name with a
 * level numeral, and the remaining time. Rows are 22 px tall, or 20 px in compact mode.
 * getHudHeight uses that same row height, and onRender reuses getHudHeight to size the background
 * so the two always agree. Text for effects in their final 300 ticks blinks, while the icon stays
 * visible.
 */
package dev.talvoza.mods.hud;

import dev.talvoza.config.BooleanSetting;
import dev.talvoza.config.ColorSetting;
import dev.talvoza.config.SliderSetting;
import dev.talvoza.core.AbstractMod;
import dev.talvoza.core.ModCategory;

import java.util.Collection;

import net.minecraft.class_10799;
import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_6880;

public class PotionEffectsMod extends AbstractMod {
    private ColorSetting textColor;
    private BooleanSetting compactMode;
    private BooleanSetting showBackground;
    private SliderSetting backgroundOpacity;

    public PotionEffectsMod() {
        super("Potion Effects", "Shows active potion effects", ModCategory.HUD, false);
    }

    @Override
    public void init() {
        textColor = addSetting(new ColorSetting("text_color", "Text Color", "", -1));
        compactMode = addSetting(new BooleanSetting("compact", "Compact Mode", "Show effects in compact layout", false));
        showBackground = addSetting(new BooleanSetting("show_background", "Show Background", "", true));
        backgroundOpacity = addSetting(new SliderSetting("bg_opacity", "Background Opacity", "", 0.5, 0.0, 1.0, 0.05));
    }

    @Override public boolean isHudMod() { return true; }
    @Override public int getHudWidth() { return 140; }
    @Override public int getHudHeight() {
        if (mc.field_1724 == null) return 14;
        int count = mc.field_1724.method_6026().size();
        // Rows plus 4 px of padding, never below 14. For example, three effects in normal mode
        // give 3 * 22 + 4 = 70, and zero effects give 14.
        return Math.max(14, count * (compactMode.getValue() ? 20 : 22) + 4);
    }

    @Override
    public void onRender(class_332 context, float tickDelta) {
        if (mc.field_1724 == null) return;

        Collection<class_1293> effects = mc.field_1724.method_6026();
        if (effects.isEmpty()) return;

        int y = 2;
        int w = getHudWidth();

        if (showBackground.getValue()) {
            int alpha = (int)(backgroundOpacity.getValue() * 255);
            // alpha << 24 leaves the color bytes at zero, so the opacity slider only sets how
            // strongly the box shows. For example, 0.5 gives alpha 127.
            context.method_25294(0, 0, w, getHudHeight(), alpha << 24);
        }

        for (class_1293 effect : effects) {
            class_6880<class_1291> type = effect.method_5579();
            String name = class_2561.method_43471(type.comp_349().method_5567()).getString();
            int amplifier = effect.method_5578();
            // Amplifier 0 adds no numeral and amplifier 1 adds "II". Above level V, toRoman falls
            // back to plain digits, so amplifier 5 shows "6".
            if (amplifier > 0) name += " " + toRoman(amplifier + 1);

            int duration = effect.method_5584();
            String durationStr = formatDuration(duration);

            // Effects with duration <= 300 ticks blink; infinite ones do not
            boolean blinkHidden = duration > 0 && duration <= 300 && (duration / 10) % 2 == 0;

            int effectColor = type.comp_349().method_5556();
            // A zero color falls back to the text color setting. Any other color gets its top byte
            // forced to 0xFF, so effect colors are always drawn opaque.
            if (effectColor == 0) effectColor = textColor.getValue();
            else effectColor |= 0xFF000000;

            // Draw icon
            String rawName = type.comp_349().method_5567().replace("effect.minecraft.", "");
            class_2960 iconId = class_2960.method_60655("minecraft", "textures/mob_effect/" + rawName + ".png");
            context.method_25302(
                class_10799.field_56883,
                iconId, 2, y + (compactMode.getValue() ? 1 : 2), 0, 0, 18, 18, 18, 18, 18, 18
            );

            if (!blinkHidden) {
                if (compactMode.getValue()) {
                    context.method_51433(mc.field_1772, name + " " + durationStr, 24, y + 5, effectColor, true);
                } else {
                    context.method_51433(mc.field_1772, name, 24, y + 2, effectColor, true);
                    context.method_51433(mc.field_1772, durationStr, 24, y + 12, 0xFFAAAAAA, true);
                }
            }

            // Must match the row height used in getHudHeight, or rows would run past the
            // background box.
            y += compactMode.getValue() ? 20 : 22;
        }
    }

    private String formatDuration(int ticks) {
        // Zero or negative ticks show as the infinity sign. Otherwise 20 ticks count as one
        // second, so 1250 ticks gives 62 s, shown as "1:02".
        if (ticks <= 0) return "∞";
        int seconds = ticks / 20;
        int minutes = seconds / 60;
        seconds %= 60;
        return String.format("%d:%02d", minutes, seconds);
    }

    private String toRoman(int num) {
        // Only levels 1 to 5 are converted. Any other number, including 0 or negatives, comes back
        // as its decimal digits.
        return switch (num) {
            case 1 -> "I"; case 2 -> "II"; case 3 -> "III"; case 4 -> "IV"; case 5 -> "V";
            default -> String.valueOf(num);
        };
    }
}
