/*
 * Redirects the method_5872 call on the player inside method_1606. While FreelookMod is active,
 * the cursor deltas go to the mod's camera and the player call is skipped.
 */
package dev.talvoza.mixin;

import dev.talvoza.core.ModManager;
import dev.talvoza.mods.utility.FreelookMod;

import net.minecraft.class_312;
import net.minecraft.class_746;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(class_312.class)
public class MixinMouseFreelook {

    @Redirect(method = "method_1606(D)V", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_746;method_5872(DD)V"), require = 0)
    private void talvoza$redirectFreelook(class_746 player, double cursorDeltaX, double cursorDeltaY) {
        // The original call runs both when the mod is inactive and when ModManager has no
        // FreelookMod, so the deltas always reach one of the two.
        ModManager.getInstance().getMod(FreelookMod.class)
                .ifPresentOrElse(mod -> {
                    if (mod.isActive())
                        mod.updateCamera(cursorDeltaX, cursorDeltaY);
                    else
                        player.method_5872(cursorDeltaX, cursorDeltaY);
                }, () -> player.method_5872(cursorDeltaX, cursorDeltaY));
    }
}
