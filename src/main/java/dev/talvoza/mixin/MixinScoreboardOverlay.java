/*
 * Declares a mixin on class_329 that adds no members or injections.
 */
package dev.talvoza.mixin;

import net.minecraft.class_329;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(class_329.class)
public abstract class MixinScoreboardOverlay {
}
