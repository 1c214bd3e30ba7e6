/*
 * Fires a ray of 40 sample points stretching 20 blocks from method_33571 along method_5720,
 * leaving a particle trail. The first living entity found near a point, other than the user, gets
 * class_1294.field_5909 at amplifier 255. Shots are paid from a BatteryCharges count in the
 * stack's class_9334.field_49628 data, which is kept between 0 and 5. An empty remote reloads to 5
 * by using up one BATTERY_ITEM from the inventory. Each use checks the cooldown, reloads if
 * needed, fires, spends a charge and then starts a 200-tick cooldown.
 */
package obnobex.item;

import obnobex.EnderSaiTeleporter;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

/**
 * A TV remote that shoots a ray.
 * The first living entity hit gets a strong status effect for 5 seconds.
 * Rechargeable with Batteries.
 */
public class EthansRemoteItem extends class_1792 {
    private static final String CHARGES_KEY = "BatteryCharges";
    private static final int MAX_CHARGES = 5;
    private static final int COOLDOWN_TICKS = 200; // 10 seconds

    public EthansRemoteItem(class_1792.class_1793 settings) {
        super(settings.method_7889(1));
    }

    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        
        // All the work happens where world.field_9236 is false; the other side just reports
        // class_1269.field_5812.
        if (world.field_9236) return class_1269.field_5812;
        
        // Check cooldown
        if (user.method_7357().method_7904(stack)) {
            // While the cooldown is running, the use still reports field_5812, but nothing fires
            // and no charge is spent.
            return class_1269.field_5812;
        }

        // Check charges
        int charges = getCharges(stack);
        // A stack with no stored value reads as 0, so a new remote reloads on its first use and
        // takes a battery.
        if (charges <= 0) {
            // When field_7477 is set, the && skips consumeBattery and the reload is free.
            // Otherwise, if no battery is found, the method returns field_5811 without firing or
            // starting a cooldown.
            if (!user.method_31549().field_7477 && !consumeBattery(user)) {
                user.method_7353(class_2561.method_43470("Out of batteries!"), true);
                return class_1269.field_5811;
            }
            // The reload sets 5 and the shot below spends one, leaving 4, so one battery gives
            // five shots (5, 4, 3, 2, 1) before the next reload.
            setCharges(stack, MAX_CHARGES);
            user.method_7353(class_2561.method_43470("Remote reloaded."), true);
        }

        // Fire ray
        fireTvRay((class_3218) world, user);
        
        // Consume charge
        setCharges(stack, getCharges(stack) - 1);
        
        // Set cooldown
        user.method_7357().method_62835(stack, COOLDOWN_TICKS);
        
        return class_1269.field_5812;
    }

    private void fireTvRay(class_3218 world, class_1657 user) {
        class_243 start = user.method_33571();
        class_243 direction = user.method_5720();
        double maxDistance = 20.0;
        
        class_1309 hitEntity = null;
        class_243 hitPos = start;
        
        // Simple raycast for entity detection
        for (int i = 1; i <= 40; i++) {
            // The samples are 0.5 blocks apart: i=1 lies at 0.5 and i=40 at 20.0, so no sample
            // sits at the eye itself.
            double t = i / 40.0 * maxDistance;
            class_243 pos = start.method_1019(direction.method_1021(t));
            
            // Particle trail along the ray
            world.method_65096(class_2398.field_22246, pos.field_1352, pos.field_1351, pos.field_1350, 
                2, 0.02, 0.02, 0.02, 0.0);
            
            // After the first hit, the loop keeps going only to draw the rest of the trail;
            // nothing in this loop stops the ray at an entity or a block.
            if (hitEntity == null) {
                class_238 box = class_238.method_30048(pos, 0.8, 0.8, 0.8);
                for (class_1297 entity : world.method_8335(user, box)) {
                    // Entities are tested in the order method_8335 returns them, and the alive
                    // check lets the ray pass dead entities.
                    if (entity instanceof class_1309 living && entity != user && living.method_5805()) {
                        hitEntity = living;
                        hitPos = pos;
                        // This break leaves only the entity loop; the null check above keeps later
                        // samples from replacing the hit.
                        break; // Hit first entity
                    }
                }
            }
        }
        
        // Sound
        world.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(), 
            class_3417.field_26982,
            class_3419.field_15248, 0.7F, 1.4F);
            
        world.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(), 
            class_3417.field_43154,
            class_3419.field_15248, 0.5F, 1.8F);

        if (hitEntity != null) {
            // Only the first hit gets the effect. The burst is drawn at the sample point where the
            // hit was found, not at the entity's own position.
            hitEntity.method_6092(new class_1293(class_1294.field_5909, 100, 255));
            world.method_65096(class_2398.field_28478, hitPos.field_1352, hitPos.field_1351, hitPos.field_1350,
                10, 0.1, 0.1, 0.1, 0.02);
        }
    }

    private static int getCharges(class_1799 stack) {
        class_9279 component = stack.method_58695(class_9334.field_49628, class_9279.field_49302);
        class_2487 nbt = component.method_57461();
        // A missing key reads as 0, which makes the caller reload.
        return nbt.method_10550(CHARGES_KEY).orElse(0);
    }

    private static void setCharges(class_1799 stack, int value) {
        class_9279 component = stack.method_58695(class_9334.field_49628, class_9279.field_49302);
        class_2487 nbt = component.method_57461();
        // The clamp keeps stored values between 0 and 5, so subtracting from 0 still stores 0 and
        // a value of 7 would store 5.
        nbt.method_10569(CHARGES_KEY, Math.max(0, Math.min(value, MAX_CHARGES)));
        stack.method_57379(class_9334.field_49628, class_9279.method_57456(nbt));
    }

    private boolean consumeBattery(class_1657 player) {
        // With field_7477 set, this returns true without touching the inventory.
        if (player.method_31549().field_7477) return true;
        
        // Slots are scanned from 0 upward, and one item is taken from the first BATTERY_ITEM stack
        // found, so each reload uses exactly one battery.
        for (int i = 0; i < player.method_31548().method_5439(); i++) {
            class_1799 stack = player.method_31548().method_5438(i);
            if (!stack.method_7960() && stack.method_7909() == EnderSaiTeleporter.BATTERY_ITEM) {
                stack.method_7934(1);
                return true;
            }
        }
        return false;
    }
}
