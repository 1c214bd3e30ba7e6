package obnobex.mixin;

import java.util.List;

import net.minecraft.class_1309;
import net.minecraft.class_2487;
import net.minecraft.class_2520;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1309.class)
public abstract class LivingEntityDataMixin {
    /**
     * The keys GhostEntityManager and HauntingBladeItem store on vanilla mobs (owner, despawn
     * timer, rider input, fireball cooldown). The game's own data read ignores keys it does not
     * know, so these are kept here when read and written out again with the entity's data.
     */
    @Unique
    private static final List<String> EST_KEYS = List.of("OwnerUUID", "Following", "DespawnTimer", "PassengerCount",
            "LastRiderUUID", "InputForward", "InputStrafe", "InputJump", "InputSneak", "LastShootTime");

    @Unique
    private final class_2487 est$data = new class_2487();

    @Inject(method = "method_5652", at = @At("TAIL"))
    private void est$writeData(class_2487 nbt, CallbackInfo ci) {
        nbt.method_10543(est$data);
    }

    @Inject(method = "method_5749", at = @At("TAIL"))
    private void est$readData(class_2487 nbt, CallbackInfo ci) {
        for (String key : EST_KEYS) {
            class_2520 value = nbt.method_10580(key);
            if (value != null) {
                est$data.method_10566(key, value);
            }
        }
    }
}
