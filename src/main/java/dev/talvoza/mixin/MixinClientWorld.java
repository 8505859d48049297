package dev.talvoza.mixin;

import dev.talvoza.core.ModManager;
import dev.talvoza.mods.performance.TimeChangerMod;

import net.minecraft.class_638;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Overrides world time for TimeChangerMod.
 */
@Mixin(class_638.class_5271.class)
public class MixinClientWorld {
    
    /**
     * Modify time of day when custom time is enabled.
     */
    @Inject(
        method = "method_217()J",
        at = @At("HEAD"),
        cancellable = true
    )
    private void onGetTimeOfDay(CallbackInfoReturnable<Long> cir) {
        // The handler only cancels when the mod is enabled; otherwise the vanilla method runs and
        // its value is kept.
        ModManager.getInstance().getMod(TimeChangerMod.class).ifPresent(mod -> {
            if (mod.isEnabled()) {
                // A fixed base time is passed to the mod instead of the real time of day
                long unmodifiedTime = 6000;
                // Setting the return value at HEAD cancels the method, so the result depends only
                // on getVisualTime(6000) and never on the real time of day.
                cir.setReturnValue(mod.getVisualTime(unmodifiedTime));
            }
        });
    }
}
