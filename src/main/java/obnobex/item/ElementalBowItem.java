/*
 * Turns the held bow into another bow item by replacing the stack in the player's hand. The new
 * bow depends on what the bow is used on: certain blocks or fluids, two entity types, or total
 * darkness at the player's position when used in the air. All three handlers swap only on the
 * server and go through swapTo, and none of them swaps the Rainbow bow. Any use that matches
 * nothing falls through to the parent bow behaviour. swapTo keeps only the item count and damage
 * of the old stack and plays a sound at the player.
 */
package obnobex.item;

import obnobex.EnderSaiTeleporter;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1753;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1838;
import net.minecraft.class_1937;
import net.minecraft.class_1944;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3612;

public class ElementalBowItem extends class_1753 {

    public ElementalBowItem(class_1792.class_1793 settings) {
        super(settings);
    }

    /**
     * Variant id of this bow; the base bow returns 0.
     */
    public int getVariantId() {
        return 0;
    }

    /**
     * Swaps to target item, keeping stack count and durability.
     */
    protected static void swapTo(class_1657 player, class_1268 hand, class_1792 targetItem) {
        // This guards callers that pass context.method_8036() straight in; a null player means no
        // swap.
        if (player == null) return;
        class_1799 old = player.method_5998(hand);
        // Returning here also skips the sound, so forging into the same bow gives no feedback.
        if (old.method_7909() == targetItem) return; // already the right bow

        // The new stack is built from the target item and the old count alone, and damage is then
        // set from the old stack.
        class_1799 swapped = new class_1799(targetItem, old.method_7947());
        // keep durability damage
        swapped.method_7974(old.method_7919());

        // The hand's stack is replaced outright by the new one.
        player.method_6122(hand, swapped);
        // quick feedback
        player.method_37908().method_43128(
            null, player.method_23317(), player.method_23318(), player.method_23321(),
            class_3417.field_15119, class_3419.field_15248,
            0.8f, 1.1f
        );
    }

    /*
     * ===== Block-based forging =====
     */

    @Override
    public class_1269 method_7884(class_1838 context) {
        class_1937 world = context.method_8045();
        class_2338 pos = context.method_8037();
        class_2680 state = world.method_8320(pos);
        class_2248 block = state.method_26204();

        // The client returns success without swapping, and only the server performs the swap.
        if (world.field_9236) return class_1269.field_5812;

        /* The Rainbow Bow is not forged further */
        if (context.method_8036() != null
            && context.method_8036().method_5998(context.method_20287()).method_7909() == EnderSaiTeleporter.ELEMENTAL_BOW_RAINBOW_ITEM) {
            return class_1269.field_5811;
        }

        /* Ice blocks -> Ice Bow */
        if (block == class_2246.field_10295
            || block == class_2246.field_10225
            || block == class_2246.field_10384
            || block == class_2246.field_10110) {
            // With no player in the context swapTo does nothing, yet success is still returned.
            swapTo(context.method_8036(), context.method_20287(), EnderSaiTeleporter.ELEMENTAL_BOW_ICE_ITEM);
            return class_1269.field_5812;
        }

        /* Lava and fire-related blocks -> Fire Bow */
        if (state.method_26227().method_39360(class_3612.field_15908)
            || block == class_2246.field_10092
            || block == class_2246.field_10036
            || block == class_2246.field_22089
            || block == class_2246.field_17350
            || block == class_2246.field_23860) {
            swapTo(context.method_8036(), context.method_20287(), EnderSaiTeleporter.ELEMENTAL_BOW_FIRE_ITEM);
            return class_1269.field_5812;
        }

        /* -> Lightning Bow */
        if (block == class_2246.field_27171) {
            swapTo(context.method_8036(), context.method_20287(), EnderSaiTeleporter.ELEMENTAL_BOW_LIGHTNING_ITEM);
            return class_1269.field_5812;
        }

        /* -> Nature Bow */
        if (block == class_2246.field_9989) {
            swapTo(context.method_8036(), context.method_20287(), EnderSaiTeleporter.ELEMENTAL_BOW_NATURE_ITEM);
            return class_1269.field_5812;
        }

        /* -> Portal Bow */
        if (block == class_2246.field_10316) {
            swapTo(context.method_8036(), context.method_20287(), EnderSaiTeleporter.ELEMENTAL_BOW_PORTAL_ITEM);
            return class_1269.field_5812;
        }

        /* Water -> Water Bow */
        if (state.method_26227().method_39360(class_3612.field_15910)
            || block == class_2246.field_27097) {
            swapTo(context.method_8036(), context.method_20287(), EnderSaiTeleporter.ELEMENTAL_BOW_WATER_ITEM);
            return class_1269.field_5812;
        }

        /* -> End Bow */
        if (block == class_2246.field_10081) {
            swapTo(context.method_8036(), context.method_20287(), EnderSaiTeleporter.ELEMENTAL_BOW_END_ITEM);
            return class_1269.field_5812;
        }

        // A click that matches nothing goes to the parent bow.
        return super.method_7884(context);
    }

    /*
     * ===== Entity-based forging =====
     */

    @Override
    public class_1269 method_7847(class_1799 stack, class_1657 user, class_1309 entity, class_1268 hand) {
        // The client returns success at once, and only the server swaps.
        if (user.method_37908().field_9236) return class_1269.field_5812;

        /* The Rainbow Bow is not forged further, on a mob either */
        if (stack.method_7909() == EnderSaiTeleporter.ELEMENTAL_BOW_RAINBOW_ITEM) return super.method_7847(stack, user, entity, hand);

        // -> Healing Bow
        if (entity.method_5864() == class_1299.field_28315) {
            // The entity type decides the bow, and swapTo reads the hand's current stack, not the
            // stack argument.
            swapTo(user, hand, EnderSaiTeleporter.ELEMENTAL_BOW_HEALING_ITEM);
            return class_1269.field_5812;
        }

        // -> Wind Bow
        if (entity.method_5864() == class_1299.field_47244) {
            swapTo(user, hand, EnderSaiTeleporter.ELEMENTAL_BOW_WIND_ITEM);
            return class_1269.field_5812;
        }

        // Any other entity goes to the parent.
        return super.method_7847(stack, user, entity, hand);
    }

    /*
     * ===== Darkness-based forging =====
     */

    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        // Only the server checks light and swaps, so the client always takes the parent path.
        if (!world.field_9236) {
            class_1792 held = user.method_5998(hand).method_7909();

            // If the bow is NOT the main Rainbow Bow:
            if (held != EnderSaiTeleporter.ELEMENTAL_BOW_RAINBOW_ITEM) {
                // Darkness = no sky or block light (no torches, sunlight, etc.)
                class_2338 pos = user.method_24515();
                // Both light levels are sampled at the player's block position.
                int sky  = world.method_8314(class_1944.field_9284,  pos);
                int block= world.method_8314(class_1944.field_9282, pos);

                // Both levels must be exactly 0. For example, sky 0 with block light 1 keeps the
                // bow and uses it normally.
                if (sky == 0 && block == 0) {
                    // The swap returns success without calling the parent, so the parent's use is
                    // skipped this time.
                    swapTo(user, hand, EnderSaiTeleporter.ELEMENTAL_BOW_SHADOW_ITEM);
                    return class_1269.field_5812;
                }
            }
        }
        // Normal vanilla bow behavior
        return super.method_7836(world, user, hand);
    }
}
