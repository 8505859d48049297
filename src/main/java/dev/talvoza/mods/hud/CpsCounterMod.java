/*
 * Counts clicks per second for the left and right buttons from timestamps kept in two 20-slot ring
 * buffers. registerLeftClick and registerRightClick must be called from outside on each click.
 * onRender then counts how many stored stamps are at most one second old and draws the result in a
 * box sized to the text. Because each buffer holds 20 entries, the shown rate tops out at 20.
 */
package dev.talvoza.mods.hud;

import dev.talvoza.config.BooleanSetting;
import dev.talvoza.config.ColorSetting;
import dev.talvoza.config.SliderSetting;
import dev.talvoza.core.AbstractMod;
import dev.talvoza.core.ModCategory;

import net.minecraft.class_332;

public class CpsCounterMod extends AbstractMod {

    private ColorSetting textColor;
    private BooleanSetting showBackground;
    private SliderSetting backgroundOpacity;
    private BooleanSetting showRightClick;
    private BooleanSetting onlyWhileClicking;

    /**
     * Each slot holds a System.currentTimeMillis stamp. Unused slots stay 0, which is far more
     * than a second old and so is never counted.
     */
    private final long[] leftClicks = new long[20];
    private final long[] rightClicks = new long[20];
    /**
     * The indexes only grow, and the slot is taken modulo 20, so the 21st click overwrites the
     * first.
     */
    private int leftIndex = 0;
    private int rightIndex = 0;

    public CpsCounterMod() {
        super("CPS Counter", "Shows your clicks per second", ModCategory.HUD, false);
    }

    @Override
    public void init() {
        this.textColor = addSetting(new ColorSetting("text_color", "Text Color", "Color of CPS text", 0xFFFFFFFF));
        this.showBackground = addSetting(new BooleanSetting("show_background", "Show Background", "", true));
        this.backgroundOpacity = addSetting(new SliderSetting("bg_opacity", "Background Opacity", "", 0.5, 0.0, 1.0, 0.05));
        this.showRightClick = addSetting(new BooleanSetting("show_right", "Show Right Click", "Show right click CPS", true));
        this.onlyWhileClicking = addSetting(new BooleanSetting("only_clicking", "Only While Clicking", "Hide when not clicking", false));
    }

    @Override
    public boolean isHudMod() { return true; }

    /**
     * 80 pixels fit both counts and 50 fit only the left one. onRender sizes its own background
     * from the text width instead.
     */
    @Override
    public int getHudWidth() { return showRightClick.getValue() ? 80 : 50; }

    @Override
    public int getHudHeight() { return 14; }

    public void registerLeftClick() {
        leftClicks[leftIndex % leftClicks.length] = System.currentTimeMillis();
        leftIndex++;
    }

    public void registerRightClick() {
        rightClicks[rightIndex % rightClicks.length] = System.currentTimeMillis();
        rightIndex++;
    }

    private int getCPS(long[] clicks) {
        long now = System.currentTimeMillis();
        int count = 0;
        for (long click : clicks) {
            // Stamps within the last 1000 ms count, inclusive. For example, stamps 200, 900 and
            // 1500 ms old give 2.
            if (now - click <= 1000) count++;
        }
        return count;
    }

    @Override
    public void onRender(class_332 context, float tickDelta) {
        if (mc.field_1724 == null) return;

        int leftCPS = getCPS(leftClicks);
        int rightCPS = getCPS(rightClicks);

        // With this option on, nothing is drawn once both counts have fallen to zero.
        if (onlyWhileClicking.getValue() && leftCPS == 0 && rightCPS == 0) return;

        String text;
        if (showRightClick.getValue()) {
            text = leftCPS + " | " + rightCPS + " CPS";
        } else {
            text = leftCPS + " CPS";
        }

        int textWidth = mc.field_1772.method_1727(text);
        // This gives 3 pixels of padding on each side, matching the text drawn at x = 3 and y = 2
        // inside a 12-pixel-high box.
        int w = textWidth + 6;
        int h = 12;

        if (showBackground.getValue()) {
            int alpha = (int) (backgroundOpacity.getValue() * 255);
            context.method_25294(0, 0, w, h, (alpha << 24));
        }

        context.method_51433(mc.field_1772, text, 3, 2, textColor.getValue(), true);
    }
}
