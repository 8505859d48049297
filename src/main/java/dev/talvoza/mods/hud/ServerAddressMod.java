/*
 * Shows the field_3761 value of mc.method_1558() as HUD text, falling back to "Singleplayer" when
 * that call returns null. A background box, sized to the text, is optional.
 */
package dev.talvoza.mods.hud;

import dev.talvoza.config.BooleanSetting;
import dev.talvoza.config.ColorSetting;
import dev.talvoza.core.AbstractMod;
import dev.talvoza.core.ModCategory;

import net.minecraft.class_332;

/**
 * Shows the current server IP.
 */
public class ServerAddressMod extends AbstractMod {

    private ColorSetting textColor;
    private BooleanSetting showBackground;

    public ServerAddressMod() {
        super("Server Address", "Shows current server IP", ModCategory.HUD, false);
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
        return 100;
    }

    @Override
    public int getHudHeight() {
        return 14;
    }

    @Override
    public void onRender(class_332 context, float tickDelta) {
        // The fallback applies whenever method_1558 returns null. The call is repeated inside the
        // check rather than held in a local.
        String ip = "Singleplayer";
        if (mc.method_1558() != null) {
            ip = mc.method_1558().field_3761;
        }
        if (showBackground.getValue()) {
            // The width is method_1727 of the shown string plus 6, so the box follows the label's
            // length and not the fixed 100 from getHudWidth.
            context.method_25294(0, 0, mc.field_1772.method_1727(ip) + 6, 12, 0x80000000);
        }
        context.method_51433(mc.field_1772, ip, 3, 2, textColor.getValue(), true);
    }
}
