/*
 * Draws stacked translucent black rectangles at the start of both method_25420 and method_52752 of
 * class_437. This only happens when MenuBlurMod is enabled and the client's field_1687 is set.
 */
package dev.talvoza.mixin;

import dev.talvoza.core.ModManager;
import dev.talvoza.mods.performance.MenuBlurMod;

import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_437.class)
public class MixinScreen {

    @Inject(method = "method_25420(Lnet/minecraft/class_332;IIF)V", at = @At("HEAD"), require = 0)
    private void talvoza$onRenderBackground(class_332 context, int mouseX, int mouseY, float delta, CallbackInfo ci) {
        drawMenuBlur(context);
    }

    @Inject(method = "method_52752(Lnet/minecraft/class_332;)V", at = @At("HEAD"), require = 0)
    private void talvoza$onRenderInGameBackground(class_332 context, CallbackInfo ci) {
        drawMenuBlur(context);
    }

    private static void drawMenuBlur(class_332 context) {
        class_310 mc = class_310.method_1551();
        // With no client or a null field_1687, nothing is drawn.
        if (mc == null || mc.field_1687 == null) return;
        ModManager.getInstance().getMod(MenuBlurMod.class)
                .ifPresent(mod -> {
                    if (!mod.isEnabled()) return;
                    int width = mc.method_22683().method_4486();
                    int height = mc.method_22683().method_4502();
                    // The layer count is the blur radius divided by 6, clamped to 2..8; a radius
                    // of 30 gives 5 layers and a radius of 3 gives 2.
                    int layers = Math.max(2, Math.min(8, (int) (mod.getBlurRadius() / 6.0f)));
                    // Fade time has a floor of 0.1 before it scales the alpha.
                    float fade = Math.max(0.1f, mod.getFadeTime());
                    for (int i = 0; i < layers; i++) {
                        int inset = i * 2;
                        // Each layer is inset 2 px more than the one before and adds 4 to the base
                        // alpha; with fade 1, layer 0 has 0x24 and layer 3 has 0x30, and the
                        // result is kept within 0x08..0x5A.
                        int alpha = (int) ((0x24 + i * 4) * fade);
                        alpha = Math.max(0x08, Math.min(0x5A, alpha));
                        // The colour has only the alpha byte set, so every layer is black.
                        context.method_25294(inset, inset, width - inset, height - inset, (alpha << 24));
                    }
                });
    }
}
