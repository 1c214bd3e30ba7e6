/*
 * Defines the elemental bow kinds as nested subclasses of ElementalBowItem, and each one returns a
 * fixed number from getVariantId. Most kinds supply only that number; Wind and End override
 * method_7840, and Rainbow overrides method_7884. Wind pushes an airborne shooter along the look
 * vector and skips the parent. End calls the parent first and, only when a shot was reported,
 * counts down an "EndShots" value kept in the stack's class_9334.field_49628 data. When that count
 * reaches zero, End swaps the held stack for ELEMENTAL_BOW_RAINBOW_ITEM.
 */
package obnobex.item;

import obnobex.EnderSaiTeleporter;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1753;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1838;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

public class ElementalBowVariants {

    // Ice Bow
    public static class Ice extends ElementalBowItem {
        public Ice(class_1792.class_1793 settings) { super(settings); }
        /**
         * The ids across these nested classes run 1 to 10 with no repeats, and Rainbow takes 0, so
         * each kind maps to one distinct number.
         */
        @Override
        public int getVariantId() { return 1; }
    }

    // Fire Bow
    public static class Fire extends ElementalBowItem {
        public Fire(class_1792.class_1793 settings) { super(settings); }
        @Override
        public int getVariantId() { return 2; }
    }

    // Lightning Bow
    public static class Lightning extends ElementalBowItem {
        public Lightning(class_1792.class_1793 settings) { super(settings); }
        @Override
        public int getVariantId() { return 3; }
    }

    // Nature Bow
    public static class Nature extends ElementalBowItem {
        public Nature(class_1792.class_1793 settings) { super(settings); }
        @Override
        public int getVariantId() { return 4; }
    }

    // Healing Bow
    public static class Healing extends ElementalBowItem {
        public Healing(class_1792.class_1793 settings) { super(settings); }
        @Override
        public int getVariantId() { return 5; }
    }

    // Portal Bow
    public static class Portal extends ElementalBowItem {
        public Portal(class_1792.class_1793 settings) { super(settings); }
        @Override
        public int getVariantId() { return 6; }
    }

    // Shadow Bow
    public static class Shadow extends ElementalBowItem {
        public Shadow(class_1792.class_1793 settings) { super(settings); }
        @Override
        public int getVariantId() { return 7; }
    }

    // Wind Bow - Jumps in direction of shooting while airborne
    public static class Wind extends ElementalBowItem {
        public Wind(class_1792.class_1793 settings) { super(settings); }
        @Override
        public int getVariantId() { return 8; }
        
        @Override
        public boolean method_7840(class_1799 stack, class_1937 world, class_1309 user, int remainingUseTicks) {
            // useTicks is how long the bow has been held, found by subtracting the remaining ticks
            // from method_7881's total; a total of 100 with 80 remaining gives 20.
            int useTicks = this.method_7881(stack, user) - remainingUseTicks;
            float pullProgress = class_1753.method_7722(useTicks);
            // Below 0.1 nothing happens at all: there is no jump and no parent call, so a very
            // short draw never reaches ElementalBowItem.
            if (pullProgress < 0.1F) {
                return false;
            } else {
                // The jump needs world.field_9236 to be false and user.method_24828() to be false;
                // in that case the parent method_7840 is never called, so none of the base bow's
                // release logic runs.
                if (!world.field_9236 && !user.method_24828()) {
                    // Wind Bow - jump in the direction of shooting
                    class_243 lookDirection = user.method_5828(1.0F).method_1029();
                    // The look vector is made unit length by method_1029, so this factor alone
                    // sets the speed: progress 0.1 gives 0.98, 0.5 gives 1.7 and 1.0 gives 2.6.
                    double jumpPower = 0.8 + pullProgress * 1.8; // 0.8 to 2.6
                    class_243 jumpVelocity = lookDirection.method_1021(jumpPower);
                    
                    // Apply velocity in the look direction
                    user.method_5762(jumpVelocity.field_1352, jumpVelocity.field_1351, jumpVelocity.field_1350);
                    // This is set right after the method_5762 push, the same pairing
                    // performLeapAttack in HauntingBladeItem uses.
                    user.field_6037 = true;

                    // Wind-specific sound effect
                    world.method_60511(
                        null,
                        user.method_23317(), user.method_23318(), user.method_23321(),
                        class_3417.field_49044,
                        class_3419.field_15248,
                        0.9F, 1.0F
                    );
                    
                    return true; // Successfully performed wind jump
                }

                // Grounded shooters, and the side where world.field_9236 is true, fall through to
                // the parent, which decides the return value.
                return super.method_7840(stack, world, user, remainingUseTicks);
            }
        }
    }

    // Water Bow
    public static class Water extends ElementalBowItem {
        public Water(class_1792.class_1793 settings) { super(settings); }
        @Override
        public int getVariantId() { return 9; }
    }

    // End Bow - Fires 3 shots, then becomes Rainbow Bow
    public static class End extends ElementalBowItem {
        public End(class_1792.class_1793 settings) { super(settings); }
        @Override
        public int getVariantId() { return 10; }
        
        @Override
        public boolean method_7840(class_1799 stack, class_1937 world, class_1309 user, int remainingUseTicks) {
            // Only count shots the base bow reports as fired
            boolean fired = super.method_7840(stack, world, user, remainingUseTicks);
            
            // Counting needs all three conditions: the parent reported a shot, world.field_9236 is
            // false, and the user is a class_1657.
            if (!world.field_9236 && user instanceof class_1657 player && fired) {
                // Get current end shots count
                class_2487 nbt = stack.method_58695(class_9334.field_49628, class_9279.field_49302).method_57461();
                // A stack with no stored count starts at 3, so the first counted shot stores 2,
                // the second stores 1 and the third reaches 0 and triggers the swap.
                int endShots = nbt.method_10550("EndShots").orElse(3);
                
                // Decrement end shots count
                endShots--;
                
                // If this was the last shot, transform to Rainbow Bow
                if (endShots <= 0) {
                    // Clamped so that a stored value already at 0 or below still writes 0 rather
                    // than a negative count, and still swaps.
                    endShots = 0;
                    nbt.method_10569("EndShots", endShots);
                    // The final count is written to this stack before swapTo replaces it in the
                    // hand.
                    stack.method_57379(class_9334.field_49628, class_9279.method_57456(nbt));
                    
                    // Transform to Rainbow Bow
                    EnderSaiTeleporter.LOGGER.info("End Bow exhausted, transforming to Rainbow Bow");
                    // The hand that holds the bow that fired is the one swapped.
                    class_1268 hand = player.method_6079() == stack ? class_1268.field_5810 : class_1268.field_5808;
                    // The hand is chosen by reference comparison with method_6079; any stack not
                    // identical to that one maps to class_1268.field_5808.
                    ElementalBowItem.swapTo(player, hand, EnderSaiTeleporter.ELEMENTAL_BOW_RAINBOW_ITEM);
                } else {
                    // Update end shots count
                    nbt.method_10569("EndShots", endShots);
                    // On the normal path only the decremented count is written, for example 3
                    // becomes 2.
                    stack.method_57379(class_9334.field_49628, class_9279.method_57456(nbt));
                }
            }
            
            // The parent's result is returned unchanged, so the countdown never alters what
            // callers see.
            return fired;
        }
    }

    // Rainbow Bow
    public static class Rainbow extends ElementalBowItem {
        public Rainbow(class_1792.class_1793 settings) { super(settings); }
        /**
         * Rainbow is the kind End turns into, and it uses 0, the one id outside the 1 to 10 run of
         * the other kinds.
         */
        @Override
        public int getVariantId() { return 0; }
        
        @Override
        public class_1269 method_7884(class_1838 context) {
            // The parent method_7884 is not called, so any block use ElementalBowItem provides is
            // skipped for this kind.
            return class_1269.field_5811; // No block interaction
        }
    }
}
