/*
 * Cancels method_3056 at its start when RenderOptimizerMod is enabled and its shouldCullEntity
 * check says the spawn position should be culled. The caller then gets null instead of the created
 * object.
 */
package dev.talvoza.mixin;

import dev.talvoza.core.ModManager;
import dev.talvoza.mods.performance.RenderOptimizerMod;

import net.minecraft.class_2394;
import net.minecraft.class_310;
import net.minecraft.class_702;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_702.class)
public class MixinParticleManager {

    @Inject(method = "method_3056(Lnet/minecraft/class_2394;DDDDDD)Lnet/minecraft/class_703;", at = @At("HEAD"), cancellable = true)
    public void onAddParticle(class_2394 parameters, double x, double y, double z, double velocityX, double velocityY, double velocityZ, CallbackInfoReturnable<?> cir) {
        class_310 mc = class_310.method_1551();
        // With a null field_1724, every call passes through unchanged.
        if (mc.field_1724 == null) return;

        ModManager.getInstance().getMod(RenderOptimizerMod.class).ifPresent(mod -> {
            if (mod.isEnabled()) {
                if (mod.shouldCullEntity(x, y, z)) {
                    // Setting a return value on a cancellable callback ends the method at once,
                    // with null as the result.
                    cir.setReturnValue(null);
                }
            }
        });
    }
}
