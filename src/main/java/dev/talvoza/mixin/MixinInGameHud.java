/*
 * Hooks four methods of class_329. After the main render, it draws every element registered with
 * HudRenderEngine, then the health indicator and waypoint markers, all with one tickDelta. Before
 * the status effect overlay and the crosshair, it may cancel vanilla drawing: an enabled
 * PotionEffectsMod suppresses the overlay, and a custom CrosshairMod draws its own crosshair at
 * the screen centre instead. Three lookups are cached in static fields, while the health indicator
 * and waypoints lookups run every frame.
 */
package dev.talvoza.mixin;

import dev.talvoza.core.HudRenderEngine;
import dev.talvoza.core.ModManager;
import dev.talvoza.mods.hud.CrosshairMod;
import dev.talvoza.mods.hud.HealthIndicatorMod;
import dev.talvoza.mods.hud.PotionEffectsMod;
import dev.talvoza.mods.hypixel.UhcOverlayMod;
import dev.talvoza.mods.utility.WaypointsMod;

import net.minecraft.class_310;
import net.minecraft.class_329;
import net.minecraft.class_332;
import net.minecraft.class_9779;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Injects into InGameHud to provide HUD mod rendering.
 */
@Mixin(class_329.class)
public class MixinInGameHud {

	/**
	 * Each cache stays null, and its lookup repeats every frame, until the mod is registered;
	 * after that it is never refreshed.
	 */
	private static PotionEffectsMod potionEffectsMod;
	private static CrosshairMod crosshairMod;
	private static UhcOverlayMod uhcOverlayMod;

	@Inject(method = "method_1753(Lnet/minecraft/class_332;Lnet/minecraft/class_9779;)V", at = @At("TAIL"))
	private void onRender(class_332 context, class_9779 tickCounter, CallbackInfo ci) {
		// This value is computed once and shared by all three render calls below.
		float tickDelta = tickCounter.method_60637(false);

		// Render all registered HUD elements via HudRenderEngine
		HudRenderEngine.getInstance().renderAll(context, tickDelta);

		// Health indicator rendering
		HealthIndicatorMod healthIndicatorMod = ModManager.getInstance()
				.getMod(HealthIndicatorMod.class).orElse(null);
		// Unlike the waypoints call, the enabled check happens here, so a disabled indicator's
		// onRender is never called.
		if (healthIndicatorMod != null && healthIndicatorMod.isEnabled()) {
			healthIndicatorMod.onRender(context, tickDelta);
		}

		// Waypoint markers are drawn in screen coordinates; onRender checks the enabled state itself.
		ModManager.getInstance().getMod(WaypointsMod.class).ifPresent(mod -> mod.onRender(context, tickDelta));
	}

	/**
	 * Cancel status effect overlay rendering when PotionEffectsMod is enabled.
	 */
	@Inject(method = "method_1765(Lnet/minecraft/class_332;Lnet/minecraft/class_9779;)V", at = @At("HEAD"), cancellable = true)
	private void onRenderStatusEffectOverlay(class_332 context, class_9779 tickCounter, CallbackInfo ci) {
		if (potionEffectsMod == null) {
			potionEffectsMod = ModManager.getInstance().getMod(PotionEffectsMod.class).orElse(null);
		}
		if (potionEffectsMod != null && potionEffectsMod.isEnabled()) {
			// Cancelling at HEAD skips the whole vanilla overlay for this frame; when the mod is
			// absent or disabled, vanilla draws as usual.
			ci.cancel();
		}
	}

	/**
	 * Replace the vanilla crosshair when a custom crosshair is active.
	 */
	@Inject(method = "method_1736(Lnet/minecraft/class_332;Lnet/minecraft/class_9779;)V", at = @At("HEAD"), cancellable = true)
	private void onRenderCrosshair(class_332 context, class_9779 tickCounter, CallbackInfo ci) {
		if (crosshairMod == null) {
			crosshairMod = ModManager.getInstance().getMod(CrosshairMod.class).orElse(null);
		}
		// Only isCustomCrosshair gates the replacement; isEnabled is not consulted here.
		if (crosshairMod != null && crosshairMod.isCustomCrosshair()) {
			int scaledWidth = class_310.method_1551().method_22683().method_4486();
			int scaledHeight = class_310.method_1551().method_22683().method_4502();

			// Integer halves give the centre, e.g. 427 by 240 yields 213 and 120.
			crosshairMod.renderCrosshair(context, scaledWidth / 2, scaledHeight / 2);
			// Cancelling after drawing leaves only the custom crosshair on screen.
			ci.cancel();
		}
	}

	/**
	 * Looks up the UHC overlay mod before the status bars are rendered.
	 */
	@Inject(method = "method_1760(Lnet/minecraft/class_332;)V", at = @At("HEAD"))
	private void onRenderStatusBars(class_332 context, CallbackInfo ci) {
		// Cached like the others; while the mod is not registered, the lookup repeats every time
		// status bars render.
		if (uhcOverlayMod == null) {
			uhcOverlayMod = ModManager.getInstance().getMod(UhcOverlayMod.class).orElse(null);
		}
		if (uhcOverlayMod != null && uhcOverlayMod.isEnabled()) {
		}
	}
}
