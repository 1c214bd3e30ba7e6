package obnobex.mixin;

import obnobex.util.GhostEntityManager;

import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_3218;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(class_1309.class)
public abstract class LivingEntityDamageMixin {
    /**
     * Scales the incoming amount before the living entity takes it, by the factors in
     * GhostEntityManager.modifyDamage (companions, marked mounts, tamed withers); any other entity
     * keeps the amount unchanged.
     */
    @ModifyVariable(method = "damage", at = @At("HEAD"), argsOnly = true)
    private float est$reduceGhostDamage(float amount, class_3218 world, class_1282 source) {
        return GhostEntityManager.modifyDamage((class_1297)(Object)this, source, amount);
    }
}
