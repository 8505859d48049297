/*
 * Registers a mixin on class_337 that adds no fields, methods or injections.
 */
package dev.talvoza.mixin;

import net.minecraft.class_337;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(class_337.class)
public class MixinBossBarHud {
}
