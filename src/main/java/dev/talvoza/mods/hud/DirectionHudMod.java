/*
 * Shows a one-letter compass heading from the yaw of mc.field_1724, optionally prefixed by an
 * arrow, in a fixed 50 by 14 box.
 */
package dev.talvoza.mods.hud;

import dev.talvoza.config.ColorSetting;
import dev.talvoza.config.DropdownSetting;
import dev.talvoza.core.AbstractMod;
import dev.talvoza.core.ModCategory;

import net.minecraft.class_332;

public class DirectionHudMod extends AbstractMod {

    private ColorSetting textColor;
    private DropdownSetting style;

    public DirectionHudMod() {
        super("Direction HUD", "Shows compass direction", ModCategory.HUD, false);
    }

    @Override
    public void init() {
        this.textColor = addSetting(new ColorSetting("text_color", "Text Color", "", 0xFFFFFFFF));
        this.style = addSetting(new DropdownSetting("style", "Style", "Display style", "Text", "Text", "Arrow"));
    }

    @Override
    public boolean isHudMod() { return true; }

    @Override
    public int getHudWidth() { return 50; }

    @Override
    public int getHudHeight() { return 14; }

    @Override
    public void onRender(class_332 context, float tickDelta) {
        if (mc.field_1724 == null) return;

        // Java's % keeps the sign, so these two lines bring any yaw into the range 0 to 360. For
        // example, -30 becomes 330.
        float yaw = mc.field_1724.method_36454() % 360;
        if (yaw < 0) yaw += 360;

        String dir;
        // Each letter covers a 90-degree band centered on 0, 90, 180 and 270, with 0 giving S and
        // 90 giving W. So 330 falls in S and 200 in N.
        if (yaw >= 315 || yaw < 45) dir = "S";
        else if (yaw >= 45 && yaw < 135) dir = "W";
        else if (yaw >= 135 && yaw < 225) dir = "N";
        else dir = "E";

        // The Arrow style puts the same fixed arrow glyph before the letter, and the glyph does
        // not turn with yaw.
        String text = style.getValue().equals("Arrow") ? "\u2192 " + dir : dir;
        context.method_51433(mc.field_1772, text, 3, 2, textColor.getValue(), true);
    }
}
