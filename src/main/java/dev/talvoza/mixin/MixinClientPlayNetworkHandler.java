/*
 * Watches entity status packets handled by class_634. When status 2 arrives for the entity that
 * mc.field_1692 refers to, it resets the combo of an enabled ComboCounterMod.
 */
package dev.talvoza.mixin;

import dev.talvoza.core.ModManager;
import dev.talvoza.mods.hud.ComboCounterMod;

import net.minecraft.class_1297;
import net.minecraft.class_2663;
import net.minecraft.class_310;
import net.minecraft.class_634;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Ends the combo when the camera entity is hit.
 */
@Mixin(class_634.class)
public class MixinClientPlayNetworkHandler {

    @Inject(method = "method_11148(Lnet/minecraft/class_2663;)V", at = @At("HEAD"))
    private void onEntityStatus(class_2663 packet, CallbackInfo ci) {
        class_310 mc = class_310.method_1551();
        // While either field is null, the handler returns before resolving any entity.
        if (mc.field_1687 == null || mc.field_1724 == null) return;

        // The packet's entity is resolved against mc.field_1687, and a null result skips the rest.
        class_1297 entity = packet.method_11469(mc.field_1687);
        if (entity != null && packet.method_11470() == 2) {
            // Status 2 on the camera entity means it was hurt, which ends the combo
            if (mc.field_1692 == entity) {
                // The Optional is empty when the mod is not registered, and a disabled mod keeps
                // its combo.
                ModManager.getInstance().getMod(ComboCounterMod.class).ifPresent(mod -> {
                    if (mod.isEnabled()) {
                        mod.resetCombo();
                    }
                });
            }
        }
    }
}
