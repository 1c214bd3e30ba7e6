/*
 * Defines a throwable item with added attack stats and an always-true method_7886. On method_7836,
 * a user for whom method_5715 is true only gets a chat notice. Otherwise, where world.field_9236
 * is false, the item spawns an EnderSaiTeleporterEntity aimed from the user's method_36455 and
 * method_36454 angles and plays a sound. It then removes one item from the stack unless
 * method_31549().field_7477 is set.
 */
package obnobex.item;

import obnobex.entity.EnderSaiTeleporterEntity;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_9886;

public class EnderSaiTeleporterItem extends class_1792 {
    // Combat stats
    private static final float EXTRA_DAMAGE = 4.0F;
    private static final float ATTACK_SPEED = -1.8F;

    public EnderSaiTeleporterItem(class_1792.class_1793 settings) {
        // Both constants go straight into method_66333 together with class_9886.field_52590, so
        // the stats are fixed when the item is built.
        super(settings.method_66333(class_9886.field_52590, EXTRA_DAMAGE, ATTACK_SPEED));
    }

    @Override
    public boolean method_7886(class_1799 stack) {
        return true; // Always has enchanted glint
    }

    @Override
    public class_1799 method_7854() {
        return new class_1799(this);
    }

    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 itemStack = user.method_5998(hand);
        
        // Sneaking and right-clicking only shows a notice for the moment
        if (user.method_5715()) {
            if (!world.field_9236) {
                user.method_7353(class_2561.method_43470("Waypoint functionality will be available in a future update!"), false);
            }
            // Returning here on both sides keeps a sneaking use from ever falling through to the
            // throw.
            return class_1269.field_5812;
        }

        if (!world.field_9236) {
            // Normal throwing behavior
            EnderSaiTeleporterEntity saiEntity = new EnderSaiTeleporterEntity(world, user);
            // The entity's launch direction is taken from the user's current angles at the moment
            // of use.
            saiEntity.method_24919(user, user.method_36455(), user.method_36454(), 0.0F, 1.5F, 1.0F);
            world.method_8649(saiEntity);
            
            // Play throwing sound
            world.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(), 
                class_3417.field_14879,
                class_3419.field_15248, 0.5F, 0.4F);

            // When method_31549().field_7477 is set, the stack is left whole and the throw is
            // free.
            if (!user.method_31549().field_7477) {
                itemStack.method_7934(1);
            }
        }

        // The same result is returned when world.field_9236 is true, where nothing is spawned or
        // consumed.
        return class_1269.field_5812;
    }
}
