/*
 * Draws the frame rate from mc.method_47599 as text in one of three formats, with an optional
 * translucent box behind it. onRender builds the string, measures its width with
 * mc.field_1772.method_1727 to size the box, and then draws the box with the text on top. It
 * returns early while mc.field_1724 is null.
 */
package dev.talvoza.mods.hud;

import dev.talvoza.config.BooleanSetting;
import dev.talvoza.config.ColorSetting;
import dev.talvoza.config.DropdownSetting;
import dev.talvoza.config.SliderSetting;
import dev.talvoza.config.TextSetting;
import dev.talvoza.core.AbstractMod;
import dev.talvoza.core.ModCategory;

import net.minecraft.class_332;

/**
 * FPS Display Mod
 * 
 * Shows FPS with customizable styling.
 */
public class FpsDisplayMod extends AbstractMod {

    private BooleanSetting showBackground;
    private SliderSetting backgroundOpacity;
    private ColorSetting textColor;
    private TextSetting prefix;
    private DropdownSetting style;

    public FpsDisplayMod() {
        super("FPS", "Displays your current FPS", ModCategory.HUD, true);
    }

    @Override
    public void init() {
        this.textColor = addSetting(new ColorSetting("text_color", "Text Color", "Color of the FPS text", 0xFFFFFFFF));
        this.showBackground = addSetting(new BooleanSetting("show_background", "Show Background", 
                "Show a dark background behind the text", true));
        this.backgroundOpacity = addSetting(new SliderSetting("bg_opacity", "Background Opacity",
                "Opacity of the background", 0.5, 0.0, 1.0, 0.05));
        this.prefix = addSetting(new TextSetting("prefix", "Prefix", 
                "Text before the FPS number", "FPS: ", "FPS: ", 32));
        this.style = addSetting(new DropdownSetting("style", "Style", "Display style",
                "Simple", "Simple", "Detailed", "Minimal"));
    }

    @Override
    public boolean isHudMod() { return true; }

    /**
     * The reported 60 by 14 area is fixed, while the box drawn in onRender follows the text width
     * and can be narrower or wider.
     */
    @Override
    public int getHudWidth() { return 60; }

    @Override
    public int getHudHeight() { return 14; }

    @Override
    public void onRender(class_332 context, float tickDelta) {
        if (mc.field_1724 == null) return;

        int fps = mc.method_47599();
        String text;

        switch (style.getValue()) {
            // With prefix "FPS: " and 120 frames, Detailed gives "FPS: 120 fps" and Minimal gives
            // "120". Simple, or any unmatched value, gives "FPS: 120".
            case "Detailed" -> text = prefix.getValue() + fps + " fps";
            case "Minimal" -> text = String.valueOf(fps);
            default -> text = prefix.getValue() + fps;
        }

        // Calculate size
        int textWidth = mc.field_1772.method_1727(text);
        // Three pixels of padding on each side match the text x of 3. The 12-pixel height leaves 2
        // pixels above the text at y = 2.
        int w = textWidth + 6;
        int h = 12;

        // Background
        if (showBackground.getValue()) {
            // The cast truncates, so 0.5 gives 127 and 1.0 gives 255. Shifted into the top byte
            // with zero RGB, this is black at that alpha.
            int alpha = (int) (backgroundOpacity.getValue() * 255);
            int bgColor = (alpha << 24);
            context.method_25294(0, 0, w, h, bgColor);
        }

        // Render text
        int color = textColor.getValue();
        context.method_51433(mc.field_1772, text, 3, 2, color, true);
    }
}
