/*
 * Applies block-impact effects for arrows fired from elemental bows: at the start of
 * applyCollision on a class_1665, on the server and only for block hits, it reads the variant from
 * the bow in the owner's main hand. Variant 2 tops up a furnace's fuel slot with enough field_8600
 * to cover one smelt of its input, and variant 4 applies class_1752.method_7720 across a box
 * around the hit. Variant 0 and any other variant do nothing.
 */
package obnobex.mixin;

import obnobex.item.ElementalBowItem;
import obnobex.item.ElementalBowVariants;

import net.minecraft.class_1657;
import net.minecraft.class_1665;
import net.minecraft.class_1752;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1874;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_239;
import net.minecraft.class_2586;
import net.minecraft.class_2609;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3720;
import net.minecraft.class_3723;
import net.minecraft.class_3956;
import net.minecraft.class_3965;
import net.minecraft.class_9279;
import net.minecraft.class_9334;
import net.minecraft.class_9696;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1665.class)
public abstract class PersistentProjectileBlockHitMixin {
    @Inject(method = "applyCollision", at = @At("HEAD"))
    private void est$onBlockHit(class_3965 blockHitResult, CallbackInfo ci) {
        class_1665 self = (class_1665)(Object)this;
        class_1937 world = self.method_37908();
        if (world.field_9236) return;
        // The game calls this on every tick of flight, with a miss when no block lies on the path.
        if (blockHitResult.method_17783() != class_239.class_240.field_1332) return;

        // Determine the variant from the shooter's held bow
        int variant = 0;
        // The variant comes from whatever the owner holds in method_6047 when the arrow lands, not
        // when it was fired; an owner that isn't a class_1657 or holds no ElementalBowItem leaves
        // it at 0, which ends the method.
        var owner = self.method_24921();
        if (owner instanceof class_1657 player) {
            var stack = player.method_6047();
            if (stack.method_7909() instanceof ElementalBowItem eb) {
                variant = eb.getVariantId();
                if (stack.method_7909() instanceof ElementalBowVariants.Rainbow) {
                    var cd = stack.method_58695(class_9334.field_49628, class_9279.field_49302).method_57461();
                    // A Rainbow bow keeps its chosen variant under RainbowVariant in its custom
                    // data; without that key the result is 1, which has no block effect here.
                    variant = cd.method_10550("RainbowVariant").orElse(1);
                }
            }
        }
        if (variant == 0) return;

        class_2338 pos = blockHitResult.method_17777();
        world.method_8320(pos);
        switch (variant) {
            case 2: { // Crucible: give sticks to fuel based on smelt time
                if (world instanceof class_3218 sw) {
                    class_2586 be = sw.method_8321(pos);
                    if (be instanceof class_2609 furnace) {
                        class_1799 smeltStack = furnace.method_5438(0);
                        if (!smeltStack.method_7960()) {
                            class_3956<? extends class_1874> type = class_3956.field_17546;
                            // The recipe type follows the block entity's class: field_17546 by
                            // default, field_17547 for class_3720 and field_17548 for class_3723,
                            // so the cook time matches the block the input sits in.
                            if (be instanceof class_3720) type = class_3956.field_17547; else if (be instanceof class_3723) type = class_3956.field_17548;
                            class_9696 input = new class_9696(smeltStack.method_7972());
                            var res = sw.method_64577().method_8132(type, input, sw);
                            if (res.isPresent()) {
                                class_1874 cooking = res.get().comp_1933();
                                int cookTime = cooking.method_8167();
                                // Rounds the cook time up to whole units of 100 ticks, with at
                                // least one: 200 gives 2, 150 gives (150+99)/100 = 2, and 0 gives
                                // 1.
                                int sticksNeeded = Math.max(1, (cookTime + 99) / 100); // 100 ticks per single stick
                                class_1799 fuelStack = furnace.method_5438(1);
                                if (fuelStack.method_7960()) {
                                    furnace.method_5447(1, new class_1799(class_1802.field_8600, sticksNeeded));
                                    sw.method_8396(null, pos, class_3417.field_15006, class_3419.field_15245, 0.8f, 1.0f);
                                } else if (fuelStack.method_31574(class_1802.field_8600)) {
                                    // Only an existing field_8600 stack is topped up, capped by
                                    // method_7914 minus method_7947: 63 of 64 with 2 needed adds
                                    // 1, a full stack adds nothing and plays no sound, and any
                                    // other fuel is left alone.
                                    int space = fuelStack.method_7914() - fuelStack.method_7947();
                                    int add = Math.min(sticksNeeded, space);
                                    if (add > 0) {
                                        fuelStack.method_7933(add);
                                        furnace.method_5447(1, fuelStack);
                                        sw.method_8396(null, pos, class_3417.field_15006, class_3419.field_15245, 0.8f, 1.0f);
                                    }
                                }
                            }
                        }
                    }
                }
                break;
            }
            case 4: { // Adaptive Harvest: bonemeal the area around the hit
                if (world instanceof class_3218 sw) {
                    class_1799 dummy = new class_1799(class_1802.field_8324);
                    // The hit block gets method_7720 first, then each position in the box reaching
                    // 2, 1 and 2 blocks from it on x, y and z; all calls share one dummy
                    // field_8324 stack.
                    class_1752.method_7720(dummy, sw, pos);
                    for (class_2338 p : class_2338.method_25996(pos, 2, 1, 2)) {
                        class_1752.method_7720(dummy, sw, p);
                    }
                    sw.method_20290(1505, pos, 0);
                }
                break;
            }
            default: break;
        }
    }
}
