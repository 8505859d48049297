package dev.talvoza.mixin;

import dev.talvoza.core.ModManager;
import dev.talvoza.mods.performance.EnchantGlintMod;

import net.minecraft.class_1921;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_918;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Mixin for ItemRenderer glint handling.
 * 
 * When the Enchant Glint mod is enabled with mode "None", the glint
 * consumers are replaced by the plain buffer for the layer.
 */
@Mixin(class_918.class)
public class MixinItemRenderer {

    /**
     * Intercept glint rendering based on mode setting.
     * Mode "None" disables glint; other modes leave vanilla behaviour.
     */
    @Inject(method = "method_23181(Lnet/minecraft/class_4597;Lnet/minecraft/class_1921;ZZ)Lnet/minecraft/class_4588;", at = @At("HEAD"), cancellable = true, require = 0)
    private static void talvoza$onGetItemGlintConsumer(class_4597 provider, class_1921 layer, boolean solid, boolean glint,
            CallbackInfoReturnable<class_4588> cir) {
        // When the mod is not registered or is disabled, cir is left untouched and the vanilla
        // method runs unchanged. require = 0 also lets the game load if this target method is
        // absent.
        ModManager.getInstance().getMod(EnchantGlintMod.class).ifPresent(mod -> {
            if (mod.isEnabled()) {
                // Check mode setting from the mod's getMode() method
                String mode = mod.getMode();
                // Comparing from the literal is null-safe, so a null mode keeps vanilla glint.
                if ("None".equals(mode)) {
                    // No glint - return base consumer without glint layer
                    cir.setReturnValue(provider.method_73477(layer));
                }
            }
        });
    }

    /**
     * Same handling for the special item glint consumer.
     */
    @Inject(method = "method_71138(Lnet/minecraft/class_4597;Lnet/minecraft/class_1921;Lnet/minecraft/class_4587$class_4665;)Lnet/minecraft/class_4588;", at = @At("HEAD"), cancellable = true, require = 0)
    private static void talvoza$onGetSpecialItemGlintConsumer(class_4597 provider, class_1921 layer,
            class_4587.class_4665 matrix, CallbackInfoReturnable<class_4588> cir) {
        ModManager.getInstance().getMod(EnchantGlintMod.class).ifPresent(mod -> {
            // Setting a return value at HEAD cancels the original method, so its glint wrapping
            // never runs.
            if (mod.isEnabled() && "None".equals(mod.getMode())) {
                cir.setReturnValue(provider.method_73477(layer));
            }
        });
    }
}
