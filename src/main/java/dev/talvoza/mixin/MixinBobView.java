/*
 * Registers a mixin on class_757 that adds no fields, methods or injections.
 */
package dev.talvoza.mixin;

import net.minecraft.class_757;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(class_757.class)
public abstract class MixinBobView {
}
