/*
 * Renders the local time as a HUD label, reading LocalTime.now() on every render call. It formats
 * the time as 24-hour or as 12-hour with AM/PM, with or without seconds. An optional black
 * background is sized to the text width, and its alpha comes from the opacity slider.
 */
package dev.talvoza.mods.hud;

import dev.talvoza.config.BooleanSetting;
import dev.talvoza.config.ColorSetting;
import dev.talvoza.config.SliderSetting;
import dev.talvoza.core.AbstractMod;
import dev.talvoza.core.ModCategory;

import java.time.LocalTime;

import net.minecraft.class_332;

public class ClockMod extends AbstractMod {

    private ColorSetting textColor;
    private BooleanSetting showBackground;
    private SliderSetting backgroundOpacity;
    private BooleanSetting use24Hour;
    private BooleanSetting showSeconds;

    public ClockMod() {
        super("Clock", "Shows the current time", ModCategory.HUD, false);
    }

    @Override
    public void init() {
        textColor = addSetting(new ColorSetting("text_color", "Text Color", "", 0xFFFFFFFF));
        showBackground = addSetting(new BooleanSetting("show_background", "Show Background", "", true));
        backgroundOpacity = addSetting(new SliderSetting("bg_opacity", "Background Opacity", "", 0.5, 0.0, 1.0, 0.05));
        use24Hour = addSetting(new BooleanSetting("24_hour", "24-Hour Format", "", false));
        showSeconds = addSetting(new BooleanSetting("show_seconds", "Show Seconds", "", false));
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

    @Override
    public void onRender(class_332 context, float tickDelta) {
        LocalTime now = LocalTime.now();
        String text;
        // The 24-hour format pads the hour: 9:05 reads 09:05, or 09:05:07 with seconds.
        if (use24Hour.getValue()) {
            text = showSeconds.getValue() ?
                String.format("%02d:%02d:%02d", now.getHour(), now.getMinute(), now.getSecond()) :
                String.format("%02d:%02d", now.getHour(), now.getMinute());
        } else {
            // Hours 0 and 12 both show as 12: hour 0 is 12 AM, 12 is 12 PM and 13 is 1 PM; the
            // hour is not zero-padded here.
            int hour = now.getHour() % 12;
            if (hour == 0) hour = 12;
            String ampm = now.getHour() >= 12 ? "PM" : "AM";
            text = showSeconds.getValue() ?
                String.format("%d:%02d:%02d %s", hour, now.getMinute(), now.getSecond(), ampm) :
                String.format("%d:%02d %s", hour, now.getMinute(), ampm);
        }

        // The text width is measured first so the background covers the text plus 3 px on each
        // side.
        int tw = mc.field_1772.method_1727(text);
        if (showBackground.getValue()) {
            // An opacity of 0.5 gives alpha 127, that is 0x7F000000.
            int alpha = (int) (backgroundOpacity.getValue() * 255);
            context.method_25294(0, 0, tw + 6, 12, alpha << 24);
        }
        context.method_51433(mc.field_1772, text, 3, 2, textColor.getValue(), true);
    }
}
