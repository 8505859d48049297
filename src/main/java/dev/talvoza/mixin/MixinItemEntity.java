/*
 * Registers a mixin on class_1542 that adds no fields, methods or injections.
 */
package dev.talvoza.mixin;

import net.minecraft.class_1542;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(class_1542.class)
public class MixinItemEntity {
}
