/*
 * Takes over method_1923 for each entry. When TabEditorMod hides ping, nothing is drawn; when it
 * shows ping numbers, the entry's latency is drawn as coloured text in place of the original
 * drawing.
 */
package dev.talvoza.mixin;

import dev.talvoza.core.ModManager;
import dev.talvoza.mods.hud.TabEditorMod;

import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_355;
import net.minecraft.class_640;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_355.class)
public class MixinPlayerListHud {

    @Inject(method = "method_1923(Lnet/minecraft/class_332;IIILnet/minecraft/class_640;)V", at = @At("HEAD"), cancellable = true)
    private void onRenderLatencyIcon(class_332 context, int width, int x, int y, class_640 entry, CallbackInfo ci) {
        ModManager.getInstance().getMod(TabEditorMod.class).ifPresent(mod -> {
            if (mod.shouldHidePing()) {
                ci.cancel();
            } else if (mod.shouldShowPingNumbers()) {
                int ping = entry.method_2959();
                String pingText = ping + "ms";
                // Below 150 is green, 150 to 299 is yellow, and 300 or more is red; for example,
                // 200ms is yellow.
                int color = ping < 150 ? 0xFF00FF00 : (ping < 300 ? 0xFFFFFF00 : 0xFFFF0000);
                // Right-aligns the text 11 px inside the slot: with x 0, width 100 and text width
                // 20, it starts at 69.
                context.method_25303(class_310.method_1551().field_1772, pingText,
                        x + width - 11 - class_310.method_1551().field_1772.method_1727(pingText), y, color);
                ci.cancel();
            }
        });
    }
}
