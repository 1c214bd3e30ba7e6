/*
 * Runs RotaryArmoryItem's per-tick server logic: at the start of each class_1657 tick, a
 * class_3222 whose method_6047 stack holds a RotaryArmoryItem is passed, with its world, to
 * RotaryArmoryItem.tickServer.
 */
package obnobex.mixin;

import obnobex.item.RotaryArmoryItem;

import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1657.class)
public abstract class MobEntityMixin {
    @Inject(method = "tick", at = @At("HEAD"))
    private void rotaryArmory$tickRA(CallbackInfo ci) {
        class_1657 self = (class_1657)(Object)this;
        // The call is limited to copies where the world's field_9236 is false, and the class_3218
        // cast below relies on that check.
        if (!self.method_37908().field_9236 && self instanceof class_3222 sp) {
            class_1799 mainHand = self.method_6047();
            if (mainHand.method_7909() instanceof RotaryArmoryItem) {
                RotaryArmoryItem.tickServer((class_3218) sp.method_37908(), sp);
            }
        }
    }
}
