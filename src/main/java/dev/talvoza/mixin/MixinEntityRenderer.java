/*
 * Extends player labels drawn by class_897. After label state is filled, an enabled
 * TierTaggerMod's badge is prefixed to state.field_53337. Before a label is drawn, NameTagsMod
 * scales the matrix stack evenly. A third hook may force whether the local player field_1724 gets
 * a label. Both mods are cached in static fields shared by all renderer instances, and isEnabled
 * is rechecked on every call.
 */
package dev.talvoza.mixin;

import dev.talvoza.core.ModManager;
import dev.talvoza.mods.hud.NameTagsMod;
import dev.talvoza.mods.pvp.TierTaggerMod;

import net.minecraft.class_10017;
import net.minecraft.class_11659;
import net.minecraft.class_12075;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_897;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Injects into EntityRenderer to provide custom name tags and tier tagger.
 */
@Mixin(class_897.class)
public class MixinEntityRenderer<T extends class_1297> {

	/**
	 * While the mod is not registered, the field stays null and the lookup repeats on each call.
	 * Once found, it is never looked up again.
	 */
	private static NameTagsMod nameTagsMod;
	private static TierTaggerMod tierTaggerMod;

	@Inject(method = "method_62354(Lnet/minecraft/class_1297;Lnet/minecraft/class_10017;F)V", at = @At("TAIL"))
	private void talvoza$tierTag(T entity, class_10017 state, float tickDelta, CallbackInfo ci) {
		// If there is no existing label, there is nothing to prefix, so unlabelled players get no
		// badge.
		if (state.field_53337 == null)
			return;

		if (entity instanceof class_1657 player) {
			if (tierTaggerMod == null) {
				tierTaggerMod = ModManager.getInstance().getMod(TierTaggerMod.class).orElse(null);
			}
			if (tierTaggerMod != null && tierTaggerMod.isEnabled()) {
				class_2561 badge = tierTaggerMod.getBadge(player);
				if (badge != null) {
					// The badge comes first and the old label is appended, so a badge B on label L
					// yields B followed by L.
					state.field_53337 = badge.method_27661().method_10852(state.field_53337);
				}
			}
		}
	}

	@Inject(method = "method_3926(Lnet/minecraft/class_10017;Lnet/minecraft/class_4587;Lnet/minecraft/class_11659;Lnet/minecraft/class_12075;)V", at = @At("HEAD"), cancellable = true)
	private void onRenderLabelIfPresent(class_10017 state, class_4587 matrices, class_11659 queue, class_12075 cameraState, CallbackInfo ci) {
		if (nameTagsMod == null) {
			nameTagsMod = ModManager.getInstance().getMod(NameTagsMod.class).orElse(null);
		}

		if (nameTagsMod != null && nameTagsMod.isEnabled()) {
			float scale = nameTagsMod.getNameScale();
			// Applied at HEAD, so everything the vanilla method draws afterwards is scaled; a
			// scale of 2 doubles the size on all three axes.
			matrices.method_22905(scale, scale, scale);
		}
	}

	@Inject(method = "method_3921(Lnet/minecraft/class_1297;D)Z", at = @At("HEAD"), cancellable = true)
	private void onHasLabel(T entity, double squaredDistanceToCamera, CallbackInfoReturnable<Boolean> cir) {
		if (entity instanceof class_1657 player) {
			if (nameTagsMod == null) {
				nameTagsMod = ModManager.getInstance().getMod(NameTagsMod.class).orElse(null);
			}

			// Only the local player's result is overridden; other players keep the vanilla answer.
			if (nameTagsMod != null && nameTagsMod.isEnabled() && player == class_310.method_1551().field_1724) {
				// When shouldHideOwn is true, vanilla logic decides; otherwise the return is
				// forced to class_310.method_1498().
				if (!nameTagsMod.shouldHideOwn()) {
					cir.setReturnValue(class_310.method_1498());
				}
			}
		}
	}
}
