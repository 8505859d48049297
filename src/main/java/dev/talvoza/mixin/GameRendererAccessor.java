package dev.talvoza.mixin;

import net.minecraft.class_2960;
import net.minecraft.class_757;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

/**
 * Lets callers cast a class_757 instance to this interface to reach its method_62904.
 */
@Mixin(class_757.class)
public interface GameRendererAccessor {
    /**
     * The talvoza$ prefix keeps this generated method from clashing with other mixins on the
     * same class.
     */
    @Invoker("method_62904")
    void talvoza$setPostProcessor(class_2960 id);
}
