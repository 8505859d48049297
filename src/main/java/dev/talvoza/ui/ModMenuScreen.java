/*
 * Shows a centered logo and title above two buttons that open ModGridScreen and HudEditorScreen.
 * method_25426 computes the button rectangles into fields; method_25394 reads them to draw the
 * buttons with hover states, and method_25402 reads them for hit tests, so layout must have run
 * before either. Hover and click use the same inclusive bounds, so the highlighted button is the
 * one a click opens.
 */
package dev.talvoza.ui;

import dev.talvoza.ui.theme.MoonTheme;

import net.minecraft.class_10799;
import net.minecraft.class_1109;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_3417;
import net.minecraft.class_437;

/**
 * Menu screen for Moon Client.
 * Displays the moon logo centered, with a MODS button and a HUD button side by side below it.
 */
public class ModMenuScreen extends class_437 {

    /**
     * Texture identifiers given as namespace and path; the logo is drawn at 64x64 and the button
     * icons at 16x16.
     */
    private static final class_2960 LOGO = class_2960.method_60655("talvoza", "textures/gui/moon_logo.png");
    private static final class_2960 MODS_ICON = class_2960.method_60655("minecraft", "textures/item/book.png");
    private static final class_2960 HUD_ICON = class_2960.method_60655("minecraft", "textures/item/painting.png");
    private static final class_2960 STORE_ICON = class_2960.method_60655("minecraft", "textures/item/emerald.png");

    /**
     * Button rectangles as x, y, width and height, written by method_25426 and shared by drawing
     * and click handling.
     */
    private int modsBtnX, modsBtnY, modsBtnW, modsBtnH;
    private int hudBtnX, hudBtnY, hudBtnW, hudBtnH;

    public ModMenuScreen() {
        super(class_2561.method_43470("Moon Client"));
    }

    @Override
    protected void method_25426() {
        super.method_25426();

        // MODS button (large, with book icon)
        modsBtnW = 120;
        modsBtnH = 36;

        // HUD button (square, with painting icon)
        hudBtnW = 36;
        hudBtnH = 36;

        // Side by side
        int totalWidth = modsBtnW + hudBtnW + 8;
        int startX = (this.field_22789 - totalWidth) / 2;

        modsBtnX = startX;
        // Buttons sit 20 pixels above the vertical center, and the logo and title are placed
        // relative to this y.
        modsBtnY = this.field_22790 / 2 - 20;

        hudBtnX = modsBtnX + modsBtnW + 8;
        hudBtnY = modsBtnY;
    }

    public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
        // Dark background overlay
        ctx.method_25294(0, 0, this.field_22789, this.field_22790, 0xB00A0A0A);

        // Draw moon logo centered above buttons
        int logoSize = 64;
        // The logo's top is 84 pixels above the buttons, leaving its bottom edge 20 pixels above
        // them for the title drawn at modsBtnY - 14.
        ctx.method_25302(
                class_10799.field_56883,
                LOGO, this.field_22789 / 2 - logoSize / 2, modsBtnY - logoSize - 20,
                0.0F, 0.0F, logoSize, logoSize, logoSize, logoSize, logoSize, logoSize
        );

        // Title
        MoonTheme.drawCenteredText(ctx, "MOON CLIENT", this.field_22789 / 2, modsBtnY - 14, 0xFFFFFFFF);

        // === MODS Button ===
        boolean modsHovered = mouseX >= modsBtnX && mouseX <= modsBtnX + modsBtnW
                && mouseY >= modsBtnY && mouseY <= modsBtnY + modsBtnH;
        int modsBg = modsHovered ? 0xFF222428 : 0xFF121315;
        MoonTheme.drawRoundedRect(ctx, modsBtnX, modsBtnY, modsBtnW, modsBtnH, 4, modsBg);
        // The hover outline is four 1-pixel strips just outside the button's edges.
        if (modsHovered) {
            // Glow border
            ctx.method_25294(modsBtnX - 1, modsBtnY - 1, modsBtnX + modsBtnW + 1, modsBtnY, 0xFFDA5A57);
            ctx.method_25294(modsBtnX - 1, modsBtnY + modsBtnH, modsBtnX + modsBtnW + 1, modsBtnY + modsBtnH + 1, 0xFFDA5A57);
            ctx.method_25294(modsBtnX - 1, modsBtnY, modsBtnX, modsBtnY + modsBtnH, 0xFFDA5A57);
            ctx.method_25294(modsBtnX + modsBtnW, modsBtnY, modsBtnX + modsBtnW + 1, modsBtnY + modsBtnH, 0xFFDA5A57);
        }
        // Icon
        ctx.method_25290(
                class_10799.field_56883,
                MODS_ICON, modsBtnX + 12, modsBtnY + (modsBtnH - 16) / 2,
                0.0F, 0.0F, 16, 16, 16, 16
        );
        // Text
        ctx.method_51433(this.field_22787.field_1772, "MODS", modsBtnX + 36, modsBtnY + (modsBtnH - 8) / 2, 0xFFFFFFFF, false);

        // === HUD Editor Button ===
        boolean hudHovered = mouseX >= hudBtnX && mouseX <= hudBtnX + hudBtnW
                && mouseY >= hudBtnY && mouseY <= hudBtnY + hudBtnH;
        int hudBg = hudHovered ? 0xFF222428 : 0xFF121315;
        MoonTheme.drawRoundedRect(ctx, hudBtnX, hudBtnY, hudBtnW, hudBtnH, 4, hudBg);
        ctx.method_25290(
                class_10799.field_56883,
                HUD_ICON, hudBtnX + (hudBtnW - 16) / 2, hudBtnY + (hudBtnH - 16) / 2,
                0.0F, 0.0F, 16, 16, 16, 16
        );

        // HUD Editor label below (shown on hover)
        if (hudHovered) {
            // Label is centered under the square button and shown only while hovered.
            MoonTheme.drawCenteredText(ctx, "Hud Editor", hudBtnX + hudBtnW / 2, hudBtnY + hudBtnH + 8, 0xFFFFFFFF);
        }
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        double mouseX = click.comp_4798();
        double mouseY = click.comp_4799();

        // MODS button click
        if (mouseX >= modsBtnX && mouseX <= modsBtnX + modsBtnW
                && mouseY >= modsBtnY && mouseY <= modsBtnY + modsBtnH) {
            // Each button plays the click sound, then replaces this screen with its target screen
            // via method_1507.
            playClickSound();
            this.field_22787.method_1507(new ModGridScreen());
            return true;
        }
        // HUD Editor button click
        if (mouseX >= hudBtnX && mouseX <= hudBtnX + hudBtnW
                && mouseY >= hudBtnY && mouseY <= hudBtnY + hudBtnH) {
            playClickSound();
            this.field_22787.method_1507(new HudEditorScreen());
            return true;
        }

        return super.method_25402(click, doubled);
    }

    /**
     * The null check on field_22787 skips the sound when it is unset.
     */
    private void playClickSound() {
        if (this.field_22787 != null) {
            this.field_22787.method_1483().method_4873(
                    class_1109.method_47978(
                            class_3417.field_15015, 1.0f
                    )
            );
        }
    }

    public boolean method_25421() {
        return false;
    }
}
