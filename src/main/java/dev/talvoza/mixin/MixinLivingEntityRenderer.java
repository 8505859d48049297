package dev.talvoza.mixin;

import dev.talvoza.core.ModManager;
import dev.talvoza.mods.hud.HitColorMod;

import net.minecraft.class_10042;
import net.minecraft.class_1309;
import net.minecraft.class_922;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Injects into LivingEntityRenderer for the hit color mod.
 */
@Mixin(class_922.class)
public abstract class MixinLivingEntityRenderer<T extends class_1309, S extends class_10042> {
    
    private static HitColorMod hitColorMod;
    
    /**
     * Looks up the hit color mod when the overlay is computed; the overlay is left unchanged.
     */
    @Inject(
        method = "method_23622(Lnet/minecraft/class_10042;F)I",
        at = @At("HEAD"),
        cancellable = true
    )
    private static void onGetOverlay(class_10042 state, float whiteIntensity, CallbackInfoReturnable<Integer> cir) {
        // The lookup is cached once found and retried while absent.
        if (hitColorMod == null) {
            hitColorMod = ModManager.getInstance().getMod(HitColorMod.class).orElse(null);
        }

        if (hitColorMod != null && hitColorMod.isEnabled()) {
        }
    }
}
