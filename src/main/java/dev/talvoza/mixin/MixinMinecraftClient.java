/*
 * Calls saveConfigs at the start of the client method method_1490, but only when
 * TalvoZa.getInstance() returns an instance.
 */
package dev.talvoza.mixin;

import dev.talvoza.TalvoZa;

import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_310.class)
public class MixinMinecraftClient {

    @Inject(method = "method_1490()V", at = @At("HEAD"))
    private void onStop(CallbackInfo ci) {
        // getInstance can be null here, and then the hook does nothing.
        if (TalvoZa.getInstance() != null) {
            TalvoZa.getInstance().saveConfigs();
        }
    }
}
