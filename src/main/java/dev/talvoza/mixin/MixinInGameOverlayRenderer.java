/*
 * Shifts two overlays drawn by class_4603 along the Y axis using ItemHeightMod: the fire overlay
 * by getFireHeight and the floating item by half of getTotemPopHeight. Both translations happen at
 * HEAD, so the vanilla drawing that follows on the same matrix stack is moved. One static field
 * caches the mod for both hooks.
 */
package dev.talvoza.mixin;

import dev.talvoza.core.ModManager;
import dev.talvoza.mods.utility.ItemHeightMod;

import net.minecraft.class_1058;
import net.minecraft.class_11659;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4603;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Injects into InGameOverlayRenderer to provide custom overlay heights.
 */
@Mixin(class_4603.class)
public class MixinInGameOverlayRenderer {

	/**
	 * Static because the fire hook is a static method; the instance hook shares the same cache.
	 */
	private static ItemHeightMod itemHeightMod;

	/**
	 * Shift the fire overlay by the configured fire height.
	 */
	@Inject(method = "method_23070(Lnet/minecraft/class_4587;Lnet/minecraft/class_4597;Lnet/minecraft/class_1058;)V", at = @At("HEAD"))
	private static void onRenderFireOverlay(class_4587 matrices, class_4597 vertexConsumers, class_1058 sprite,
			CallbackInfo ci) {
		if (itemHeightMod == null) {
			itemHeightMod = ModManager.getInstance().getMod(ItemHeightMod.class).orElse(null);
		}

		if (itemHeightMod != null && itemHeightMod.isEnabled()) {
			// The translation goes into the caller's matrices before vanilla draws, so the whole
			// fire overlay moves by this amount.
			matrices.method_46416(0, itemHeightMod.getFireHeight(), 0);
		}
	}

	/**
	 * Inject to lower the Totem Pop (Floating Item) height.
	 */
	@Inject(method = "method_70939(Lnet/minecraft/class_4587;FLnet/minecraft/class_11659;)V", at = @At("HEAD"))
	private void onRenderFloatingItem(class_4587 matrices, float tickProgress, class_11659 queue, CallbackInfo ci) {
		if (itemHeightMod == null) {
			itemHeightMod = ModManager.getInstance().getMod(ItemHeightMod.class).orElse(null);
		}

		if (itemHeightMod != null && itemHeightMod.isEnabled()) {
			// The configured height is halved, e.g. 0.4 moves the item by 0.2.
			matrices.method_46416(0, itemHeightMod.getTotemPopHeight() * 0.5f, 0);
		}
	}
}
