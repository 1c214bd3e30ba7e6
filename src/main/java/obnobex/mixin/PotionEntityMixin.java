/*
 * Registers a mixin on class_1686 whose body declares no fields or methods.
 */
package obnobex.mixin;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(net.minecraft.class_1686.class)
public abstract class PotionEntityMixin {
}
