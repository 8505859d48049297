/*
 * Runs at the end of the client method method_1574. It ticks every mod through ModManager, then
 * passes the client from method_1551 to SmoothScrollController.tick.
 */
package dev.talvoza.mixin;

import dev.talvoza.core.ModManager;
import dev.talvoza.core.SmoothScrollController;

import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_310.class)
public class MixinMinecraftClientTick {

    @Inject(method = "method_1574()V", at = @At("TAIL"))
    private void onTick(CallbackInfo ci) {
        class_310 mc = class_310.method_1551();
        // Mods always tick before the scroll controller on each call.
        ModManager.getInstance().tickAll();
        SmoothScrollController.tick(mc);
    }
}
