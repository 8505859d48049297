package dev.talvoza.mixin;

import dev.talvoza.core.ModManager;
import dev.talvoza.mods.performance.FullbrightMod;

import net.minecraft.class_765;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/**
 * Modifies lightmap to provide Full-bright when FullbrightMod is enabled.
 */
@Mixin(class_765.class)
public class MixinLightmapTextureManager {
    
    /**
     * Forces the stored float local to full strength while fullbright is enabled.
     */
    @ModifyVariable(
        method = "method_3313(F)V",
        at = @At("STORE"),
        ordinal = 6
    )
    private float modifyNightVisionFactor(float original) {
        // This lookup is not cached and runs on every call.
        FullbrightMod fullbright = ModManager.getInstance().getMod(FullbrightMod.class).orElse(null);
        if (fullbright != null && fullbright.isEnabled()) {
            return 1.0f;
        }
        return original;
    }
}
