package dev.talvoza.mixin;

import dev.talvoza.core.ModManager;
import dev.talvoza.mods.performance.NetworkOptimizerMod;

import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Injects into Entity to provide network optimization.
 */
@Mixin(class_1297.class)
public class MixinEntity {

	/**
	 * This cache is shared by every entity. It is stored only when non-null, so while the mod is
	 * absent the lookup repeats on every tick.
	 */
	private static NetworkOptimizerMod cachedNetworkOptimizer;

	/**
	 * Inject into entity tick to check for network throttle.
	 */
	@Inject(method = "method_5773()V", at = @At("HEAD"), cancellable = true)
	public void onTick(CallbackInfo ci) {
		// Living entities and the camera entity are returned early, so they always tick normally.
		class_1297 entity = (class_1297) (Object) this;

		// Only apply to non-living entities for basic throttling to avoid breaking
		// combat
		if (entity instanceof class_1309)
			return;

		// Don't throttle the camera entity
		class_310 mc = class_310.method_1551();
		if (mc.field_1692 == entity)
			return;

		NetworkOptimizerMod mod = cachedNetworkOptimizer;
		if (mod == null) {
			mod = ModManager.getInstance().getMod(NetworkOptimizerMod.class).orElse(null);
			cachedNetworkOptimizer = mod;
			if (mod == null)
				return;
		}

		// Cancelling at HEAD skips this entity's whole tick, with the decision based only on its
		// x, y, z position.
		if (mod.shouldThrottleEntityUpdate(entity.method_23317(), entity.method_23318(), entity.method_23321())) {
			ci.cancel();
		}
	}
}
