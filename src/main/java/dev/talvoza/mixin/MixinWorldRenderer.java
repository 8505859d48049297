/*
 * Declares a mixin on class_761 that adds no members or injections.
 */
package dev.talvoza.mixin;

import net.minecraft.class_761;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(class_761.class)
public class MixinWorldRenderer {
}
