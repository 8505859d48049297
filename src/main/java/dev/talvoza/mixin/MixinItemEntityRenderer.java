package dev.talvoza.mixin;

import dev.talvoza.core.ModManager;
import dev.talvoza.mods.performance.ItemPhysicsMod;

import net.minecraft.class_10039;
import net.minecraft.class_11659;
import net.minecraft.class_12075;
import net.minecraft.class_4587;
import net.minecraft.class_7833;
import net.minecraft.class_916;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Injects into ItemEntityRenderer to provide 1.7 item physics with Y-axis rotation.
 */
@Mixin(class_916.class)
public class MixinItemEntityRenderer {
    
    private static ItemPhysicsMod itemPhysicsMod;
    
    /**
     * Inject into the render method to apply pseudo-3D rotation and 1.7 offsets.
     */
    @Inject(
        method = "method_3996(Lnet/minecraft/class_10039;Lnet/minecraft/class_4587;Lnet/minecraft/class_11659;Lnet/minecraft/class_12075;)V",
        at = @At(value = "INVOKE", target = "Lnet/minecraft/class_4587;method_46416(FFF)V", shift = At.Shift.AFTER)
    )
    private void onRenderItemPhysics(class_10039 state, class_4587 matrixStack, class_11659 queue, class_12075 cameraState, CallbackInfo ci) {
        if (itemPhysicsMod == null) {
            itemPhysicsMod = ModManager.getInstance().getMod(ItemPhysicsMod.class).orElse(null);
        }
        
        // Order matters because each transform acts in the frame left by the previous one: drop,
        // then tilt, then spin about the tilted axis.
        if (itemPhysicsMod != null && itemPhysicsMod.isEnabled()) {
            // 1. Lower the item position by 0.15 so it sits closer to the floor
            matrixStack.method_46416(0.0f, -0.15f, 0.0f);

            // 2. Apply pseudo-3D Y-axis rotation
            // Fixed tilt (flat on floor) - 90 degrees on X axis.
            matrixStack.method_22907(class_7833.field_40714.rotationDegrees(90.0f));
            
            // Continuous rotation driven by the item's age
            float speed = itemPhysicsMod.getRotationSpeed();
            // A speed of zero or below leaves the item tilted but not spinning.
            if (speed > 0) {
                float age = state.field_53328;
                // Degrees grow linearly with age, so age 45 at speed 1 gives 90°.
                matrixStack.method_22907(class_7833.field_40718.rotationDegrees(age * speed * 2.0f));
            }
        }
    }
}
