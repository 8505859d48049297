/*
 * Draws up to three session lines, for kills, deaths and K/D ratio, each with the constant value
 * written in its string. Each enabled line is placed 10 px below the previous one, starting at y =
 * 2, so switched-off lines leave no gaps. The fixed height of 34 covers the case where all three
 * are shown: text at y 2, 12 and 22.
 */
package dev.talvoza.mods.hud;

import dev.talvoza.config.BooleanSetting;
import dev.talvoza.config.ColorSetting;
import dev.talvoza.core.AbstractMod;
import dev.talvoza.core.ModCategory;

import net.minecraft.class_332;

public class PvPInfoMod extends AbstractMod {
    private ColorSetting textColor;
    private BooleanSetting showKills;
    private BooleanSetting showDeaths;
    private BooleanSetting showKd;

    public PvPInfoMod() {
        super("PvP Info", "Shows kill/death session statistics", ModCategory.HUD, false);
    }

    @Override
    public void init() {
        textColor = addSetting(new ColorSetting("text_color", "Text Color", "", -1));
        showKills = addSetting(new BooleanSetting("kills", "Show Kills", "", true));
        showDeaths = addSetting(new BooleanSetting("deaths", "Show Deaths", "", true));
        showKd = addSetting(new BooleanSetting("kd", "Show K/D Ratio", "", true));
    }

    @Override public boolean isHudMod() { return true; }
    @Override public int getHudWidth() { return 80; }
    @Override public int getHudHeight() { return 34; }

    @Override
    public void onRender(class_332 ctx, float td) {
        // y moves down only after a line is drawn. With Show Kills off, the deaths line takes the
        // top position at y = 2.
        int y = 2;
        if (showKills.getValue()) {
            ctx.method_51433(mc.field_1772, "Kills: 0", 3, y, textColor.getValue(), true);
            y += 10;
        }
        if (showDeaths.getValue()) {
            ctx.method_51433(mc.field_1772, "Deaths: 0", 3, y, textColor.getValue(), true);
            y += 10;
        }
        if (showKd.getValue()) {
            // The last line does not advance y, since nothing is drawn after it.
            ctx.method_51433(mc.field_1772, "K/D: 0.00", 3, y, textColor.getValue(), true);
        }
    }
}
