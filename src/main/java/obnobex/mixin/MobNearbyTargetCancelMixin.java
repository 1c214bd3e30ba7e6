/*
 * Keeps mobs from targeting a class_1657 that holds EnderSaiTeleporter.ELEMENTAL_BOW_SHADOW_ITEM
 * in either hand: at the start of every mobTick of a class_1308, such a current target from
 * method_5968 is dropped.
 */
package obnobex.mixin;

import obnobex.EnderSaiTeleporter;

import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_3218;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1308.class)
public abstract class MobNearbyTargetCancelMixin {
    @Inject(method = "mobTick", at = @At("HEAD"))
    private void est$clearTargetIfShadow(class_3218 world, CallbackInfo ci) {
        class_1308 self = (class_1308)(Object)this;
        class_1309 current = self.method_5968();
        // Only a class_1657 target is checked, and the item test is by identity; any other target,
        // or none, leaves the mob unchanged.
        if (current instanceof class_1657 p) {
            var main = p.method_6047().method_7909();
            var off = p.method_6079().method_7909();
            if (main == EnderSaiTeleporter.ELEMENTAL_BOW_SHADOW_ITEM || off == EnderSaiTeleporter.ELEMENTAL_BOW_SHADOW_ITEM) {
                // This runs every mobTick, so a target the mob picks again is cleared at the start
                // of the next tick for as long as the item stays in hand.
                self.method_5980(null);
            }
        }
    }
}
