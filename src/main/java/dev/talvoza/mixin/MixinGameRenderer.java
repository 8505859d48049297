/*
 * Divides the field of view returned by class_757's method_3196 by ZoomMod's zoom level while zoom
 * is active. ZoomMod is looked up lazily into a static field.
 */
package dev.talvoza.mixin;

import dev.talvoza.core.ModManager;
import dev.talvoza.mods.utility.ItemHeightMod;
import dev.talvoza.mods.utility.ZoomMod;

import net.minecraft.class_4184;
import net.minecraft.class_757;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Injects into GameRenderer to provide zoom functionality.
 */
@Mixin(class_757.class)
public class MixinGameRenderer {
    
    private static ZoomMod zoomMod;
    private static ItemHeightMod itemHeightMod;

    /**
     * Inject into getFov to apply zoom level.
     */
    @Inject(
        method = "method_3196(Lnet/minecraft/class_4184;FZ)F",
        at = @At("RETURN"),
        cancellable = true
    )
    private void onGetFov(class_4184 camera, float tickDelta, boolean changingFov, CallbackInfoReturnable<Float> cir) {
        // The lookup repeats on every call until the mod is found.
        if (zoomMod == null) {
            zoomMod = ModManager.getInstance().getMod(ZoomMod.class).orElse(null);
        }
        
        if (zoomMod != null && zoomMod.isZoomActive()) {
            // Running at RETURN means this value already holds whatever vanilla computed, e.g. 70
            // with zoom level 4 becomes 17.5.
            float fov = cir.getReturnValue();
            cir.setReturnValue(fov / zoomMod.getZoomLevel());
        }
    }
}
