package dev.talvoza.mixin;

import dev.talvoza.core.ModManager;
import dev.talvoza.mods.hud.ComboCounterMod;
import dev.talvoza.mods.hud.ReachDisplayMod;

import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_310;
import net.minecraft.class_3966;
import net.minecraft.class_746;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Tracks hits from the player to increment combo.
 */
@Mixin(class_1657.class)
public class MixinClientPlayerEntity {

    /**
     * Register a hit when the player attacks an entity.
     */
	@Inject(method = "method_7324(Lnet/minecraft/class_1297;)V", at = @At("HEAD"))
    private void onAttack(class_1297 target, CallbackInfo ci) {
        // This applies to every class_1657 instance, with no check that it is a class_746.
        ModManager.getInstance().getMod(ComboCounterMod.class).ifPresent(mod -> {
            if (mod.isEnabled()) {
                mod.registerHit();
            }
        });
        // Reach as the crosshair measures it: the eye to the hit position of the entity targeted.
        class_310 mc = class_310.method_1551();
        ModManager.getInstance().getMod(ReachDisplayMod.class).ifPresent(mod -> {
            if (mod.isEnabled() && mc.field_1765 instanceof class_3966 hit) {
                mod.updateReach((float) mc.field_1724.method_33571().method_1022(hit.method_17784()));
            }
        });
    }

    /**
     * Reset combo when the player takes damage (from any source).
     * We inject at the RETURN of the damage method to ensure we only reset if damage was actually applied.
     */
	@Inject(method = "method_64397(Lnet/minecraft/class_3218;Lnet/minecraft/class_1282;F)Z", at = @At("RETURN"), require = 0)
    private void onDamage(CallbackInfoReturnable<Boolean> cir) {
        // The (Object) cast lets the instanceof compile against the target type. Only a class_746
        // resets the combo, and only when the damage method returned true.
        if (cir.getReturnValue() && (Object) this instanceof class_746) {
            ModManager.getInstance().getMod(ComboCounterMod.class).ifPresent(mod -> {
                if (mod.isEnabled()) {
                    mod.resetCombo();
                }
            });
        }
    }
}
