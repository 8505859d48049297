package dev.talvoza.mixin;

import dev.talvoza.core.EventBus;
import dev.talvoza.core.KeybindManager;

import net.minecraft.class_11908;
import net.minecraft.class_309;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Injects into Keyboard to provide keybind handling.
 */
@Mixin(class_309.class)
public class MixinKeyboard {
    
    /**
     * Inject at the start of key handling.
     */
    @Inject(
        method = "method_1466(JILnet/minecraft/class_11908;)V",
        at = @At("HEAD"),
        require = 0
    )
	private void onKey(long window, int action, class_11908 input, CallbackInfo ci) {
		int key = input.comp_4795();
		int scancode = input.comp_4796();
		int modifiers = input.comp_4797();

        // Update KeybindManager state
        KeybindManager.getInstance().onKeyPress(key, action);
        
        // Fire event for other listeners
        EventBus.getInstance().fire(new EventBus.KeyPressEvent(key, scancode, action, modifiers));
    }
}
