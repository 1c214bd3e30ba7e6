/*
 * Attaches a hook to the start of onStoppedUsing on class_1753 that receives the stack, world,
 * user and remaining use ticks; its body is empty, so the method then runs unchanged.
 */
package obnobex.mixin;

import net.minecraft.class_1309;
import net.minecraft.class_1753;
import net.minecraft.class_1799;
import net.minecraft.class_1937;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1753.class)
public abstract class BowItemMixin {
    @Inject(method = "onStoppedUsing", at = @At("HEAD"))
    private void est$tagVariantOnShoot(class_1799 stack, class_1937 world, class_1309 user, int remainingUseTicks, CallbackInfoReturnable<Boolean> cir) {
    }
}
