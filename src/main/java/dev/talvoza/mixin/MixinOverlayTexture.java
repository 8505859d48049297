package dev.talvoza.mixin;

import dev.talvoza.core.HitColorUpdater;
import dev.talvoza.core.ModManager;
import dev.talvoza.mods.hud.HitColorMod;

import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_4608;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_4608.class)
public class MixinOverlayTexture implements HitColorUpdater {
    @Shadow
    private class_1043 field_21013;
    
    /**
     * null means no custom color has been written, so no restore is pending.
     */
    private Integer lastHitColor = null;

    @Inject(method = "method_23209()V", at = @At("HEAD"))
    private void onSetupOverlayColor(CallbackInfo ci) {
        HitColorMod hitColorMod = ModManager.getInstance().getMod(HitColorMod.class).orElse(null);

        if (hitColorMod != null && hitColorMod.isEnabled()) {
            // Remember the applied color so the overlay can be restored once the mod is disabled
            int currentColor = hitColorMod.getHitColor();
            // The texture is rewritten only when the color changed since the last write.
            if (lastHitColor != null && lastHitColor == currentColor) return;
            // A later call with the mod disabled sees this value and rewrites the red rows once.
            lastHitColor = currentColor;

            class_1011 image = this.field_21013.method_4525();
            if (image != null) {
                // Modify the overlay texture pixels so the damage animation
                // uses our custom color instead of red.
                // Rows 0-7 (the hurt tint) of the overlay texture are rewritten here.
                int a = (currentColor >> 24) & 0xFF;
                int r = (currentColor >> 16) & 0xFF;
                int g = (currentColor >> 8) & 0xFF;
                int b = currentColor & 0xFF;

                // Keep the alpha gradient across the row but change the RGB color
                for (int i = 0; i < 8; i++) {
                    // The alpha gradient runs from 255 at column 0 to 63 at column 15, since (1 -
                    // 0.75) * 255 = 63.75 is truncated.
                    for (int j = 0; j < 16; j++) {
                        // Alpha value based on position
                        int k = (int) ((1.0f - ((float) j / 15.0f) * 0.75f) * 255.0f);
                        // Apply custom color while preserving the alpha gradient
                        int finalA = (int) (k * (a / 255.0f));
                        // finalA scales that gradient by the color's own alpha: a = 0 makes every
                        // pixel transparent, and a = 255 leaves the gradient unchanged.
                        int color = (finalA << 24) | (r << 16) | (g << 8) | b;
                        image.method_61941(j, i, color);
                    }
                }
                // Called once after all 128 pixels are written, not once per pixel.
                this.field_21013.method_4524();
            }
        } else if (lastHitColor != null) {
            // Mod was disabled - restore the red overlay
            lastHitColor = null;
            // lastHitColor was just reset, so this restore happens only once per disable. Nothing
            // is cancelled here, so the original method still runs afterwards.
            class_1011 image = this.field_21013.method_4525();
            if (image != null) {
                for (int i = 0; i < 8; i++) {
                    for (int j = 0; j < 16; j++) {
                        int color = (0xB2 << 24) | (255 << 16) | (0 << 8) | 0;
                        image.method_61941(j, i, color);
                    }
                }
                this.field_21013.method_4524();
            }
        }
    }

    @Override
    public void talvoza$updateHitColor(int currentColor) {
        class_1011 image = this.field_21013.method_4525();
        if (image != null) {
            // Only -1 selects the red restore. Any other value, including alpha 0, is applied as a
            // color.
            if (currentColor != -1) {
                int a = (currentColor >> 24) & 0xFF;
                int r = (currentColor >> 16) & 0xFF;
                int g = (currentColor >> 8) & 0xFF;
                int b = currentColor & 0xFF;
                for (int i = 0; i < 8; i++) {
                    for (int j = 0; j < 16; j++) {
                        int k = (int) ((1.0f - ((float) j / 15.0f) * 0.75f) * 255.0f);
                        int finalA = (int) (k * (a / 255.0f));
                        int color = (finalA << 24) | (r << 16) | (g << 8) | b;
                        image.method_61941(j, i, color);
                    }
                }
            } else {
                for (int i = 0; i < 8; i++) {
                    for (int j = 0; j < 16; j++) {
                        int color = (0xB2 << 24) | (255 << 16) | (0 << 8) | 0;
                        image.method_61941(j, i, color);
                    }
                }
            }
            this.field_21013.method_4524();
        }
    }
}
