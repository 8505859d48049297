package dev.talvoza.mixin;

import dev.talvoza.core.ModManager;
import dev.talvoza.mods.hud.ChatMod;

import java.text.SimpleDateFormat;
import java.util.Date;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_338;
import net.minecraft.class_5250;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/**
 * Injects into ChatHud to provide timestamps and an expanded chat history.
 */
@Mixin(class_338.class)
public class MixinChatHud {

	/**
	 * Inject timestamp into chat messages when ChatMod timestamps are enabled.
	 */
	@ModifyVariable(method = "method_1812(Lnet/minecraft/class_2561;)V", at = @At("HEAD"), argsOnly = true, require = 0)
	private class_2561 talvoza$onAddMessage(class_2561 message) {
		// require = 0 on this handler means a missing target method is skipped at load time rather
		// than failing.
		ChatMod chatMod = ModManager.getInstance().getMod(ChatMod.class).orElse(null);

		if (chatMod == null)
			return message;

		// This checks only the timestamp setting, so timestamps do not depend on isEnabled.
		if (!chatMod.shouldShowTimestamps()) {
			return message;
		}

		// Get current time
		String time = new SimpleDateFormat("HH:mm").format(new Date());

		// Create timestamp text (Gray)
		class_5250 timestamp = class_2561.method_43470("[" + time + "] ")
				.method_10862(class_2583.field_24360.method_10977(class_124.field_1080));

		// Append original message with timestamp prefix
		return timestamp.method_10852(message);
	}

	/**
	 * Expand the chat history limit.
	 */
	@ModifyConstant(method = { "method_58744(Lnet/minecraft/class_303;)V", "method_1815(Lnet/minecraft/class_303;)V" }, constant = @Constant(intValue = 100), // Vanilla
																																						// 100
			require = 0)
	private int talvoza$expandHistoryLimit(int original) {
		// The result is never below 100: a limit of 50 gives 100 and a limit of 500 gives 500. If
		// the mod is missing or disabled, the original constant is kept.
		return ModManager.getInstance().getMod(ChatMod.class)
				.filter(ChatMod::isEnabled)
				.map(ChatMod::getHistoryLimit)
				.map(limit -> Math.max(100, limit))
				.orElse(original);
	}
}
