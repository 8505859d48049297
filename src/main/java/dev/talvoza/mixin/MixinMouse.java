/*
 * Runs at the start of method_1601 for each mouse button event. For a press of the left or right
 * button it fires a ClickEvent, and it feeds CpsCounterMod when that mod is registered and
 * enabled.
 */
package dev.talvoza.mixin;

import dev.talvoza.core.EventBus;
import dev.talvoza.core.ModManager;
import dev.talvoza.mods.hud.CpsCounterMod;

import net.minecraft.class_11910;
import net.minecraft.class_312;

import org.lwjgl.glfw.GLFW;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_312.class)
public class MixinMouse {

    /**
     * With require = 0, Mixin applies no minimum on this injection, so a missing target is not an
     * error.
     */
    @Inject(method = "method_1601(JLnet/minecraft/class_11910;I)V", at = @At("HEAD"), require = 0)
    private void onMouseButton(long window, class_11910 buttonInfo, int action, CallbackInfo ci) {
        int button = buttonInfo.comp_4801();
        // Only a press is counted; every other action value is ignored.
        if (action == GLFW.GLFW_PRESS) {
            boolean isLeft = button == GLFW.GLFW_MOUSE_BUTTON_LEFT;
            boolean isRight = button == GLFW.GLFW_MOUSE_BUTTON_RIGHT;

            if (isLeft || isRight) {
                // The event carries true for left and false for right, and no event fires for any
                // other button.
                EventBus.getInstance().fire(new EventBus.ClickEvent(isLeft));
            }

            // Other buttons still reach this lookup, but they match neither branch and change no
            // counts.
            ModManager.getInstance().getMod(CpsCounterMod.class)
                    .ifPresent(mod -> {
                        if (mod.isEnabled()) {
                            if (isLeft) mod.registerLeftClick();
                            if (isRight) mod.registerRightClick();
                        }
                    });
        }
    }
}
