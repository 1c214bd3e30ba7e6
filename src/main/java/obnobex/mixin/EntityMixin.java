package obnobex.mixin;

import obnobex.util.GhostEntityManager;

import net.minecraft.class_1297;
import net.minecraft.class_1571;
import net.minecraft.class_243;
import net.minecraft.class_8956;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1297.class)
public class EntityMixin {
    /**
     * Cancels only for class_1571 entities marked by GhostEntityManager; every other entity keeps
     * the original canAddPassenger result, and a marked one with two riders already refuses more.
     */
    @Inject(method = "canAddPassenger", at = @At("HEAD"), cancellable = true)
    private void allowGhostMountPassengers(class_1297 passenger, CallbackInfoReturnable<Boolean> cir) {
        class_1297 self = (class_1297)(Object)this;
        if (self instanceof class_1571 ghast && GhostEntityManager.isGhostMount(ghast)) {
            // Allow up to two passengers if marked
            cir.setReturnValue(ghast.method_5685().size() < 2);
        }
    }

    // Apply simple physics for EST_WIND_ARROW identified by name.
    // This makes wind arrows drop with gravity and drag using vanilla motion integration.
    @Inject(method = "tick", at = @At("TAIL"))
    private void est$windChargeArrowPhysics(CallbackInfo ci) {
        class_1297 self = (class_1297)(Object)this;
        if (self instanceof class_8956 charge) { // WindChargeEntity
            // Any exception is swallowed so a failed name or state lookup never breaks entity
            // ticking.
            try {
                // Only charges whose name string is exactly EST_WIND_ARROW are affected; because
                // this runs at TAIL, the adjusted velocity is what the next tick moves with.
                if (charge.method_16914() && "EST_WIND_ARROW".equals(charge.method_5477().getString())) {
                    // Apply simple gravity and air drag (Y), keep horizontal slightly reduced like arrows
                    class_243 vel = self.method_18798();
                    boolean inWater = self.method_5799();
                    // Worked example in air: a Y velocity of 0.5 becomes 0.5 * 0.99 - 0.05 =
                    // 0.445, and X/Z shrink by 1% each tick; in water the factor drops to 0.8.
                    double drag = inWater ? 0.8 : 0.99;
                    double gravity = 0.05; // similar to arrow
                    class_243 newVel = new class_243(vel.field_1352 * drag, vel.field_1351 * drag - gravity, vel.field_1350 * drag);
                    self.method_18799(newVel);
                }
            } catch (Throwable ignored) {}
        }
    }
}
