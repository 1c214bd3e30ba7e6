/*
 * A thrown projectile that carries a Vanish Point stack, moves itself and applies gravity on each
 * tick, and on its first hit teleports its owning player to the impact point. Collision is tested
 * before the projectile moves, and any hit goes to the impact handler. That handler acts only
 * where the world flag field_9236 is false: it moves a player owner with particles and sounds at
 * both ends, may give a Vanish Point back, and removes the projectile. The carried stack is kept
 * in the ITEM data entry and is saved and loaded under the "Item" key.
 */
package obnobex.entity;

import obnobex.EnderSaiTeleporter;

import java.util.Set;

import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1675;
import net.minecraft.class_1676;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_239;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3856;

public class EnderSaiTeleporterEntity extends class_1676 implements class_3856 {
    /**
     * The entry is declared once per class and given its starting value in method_5693.
     */
    private static final class_2940<class_1799> ITEM = class_2945.method_12791(EnderSaiTeleporterEntity.class, class_2943.field_13322);

    public EnderSaiTeleporterEntity(class_1299<? extends class_1676> entityType, class_1937 world) {
        super(entityType, world);
    }

    public EnderSaiTeleporterEntity(class_1937 world, class_1309 owner) {
        super(EnderSaiTeleporter.ENDER_SAI_TELEPORTER_ENTITY_TYPE, world);
        method_7432(owner);
        // Starts 0.1 below the owner's method_23320 height at the owner's x and z. The owner is
        // recorded so the impact handler can find the player to move.
        method_5814(owner.method_23317(), owner.method_23320() - 0.1D, owner.method_23321());
        setItem(new class_1799(EnderSaiTeleporter.VANISH_POINT_ITEM));
    }

    /**
     * Unlike the owner constructor, this one sets no owner.
     */
    public EnderSaiTeleporterEntity(class_1937 world, double x, double y, double z) {
        super(EnderSaiTeleporter.ENDER_SAI_TELEPORTER_ENTITY_TYPE, world);
        method_5814(x, y, z);
        setItem(new class_1799(EnderSaiTeleporter.VANISH_POINT_ITEM));
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        // This default holds until setItem or a load replaces it.
        builder.method_56912(ITEM, new class_1799(EnderSaiTeleporter.VANISH_POINT_ITEM));
    }

    public class_1799 method_7495() {
        return this.field_6011.method_12789(ITEM);
    }

    public void setItem(class_1799 stack) {
        this.field_6011.method_12778(ITEM, stack.method_7972());
    }

    public class_1792 getDefaultItem() {
        return EnderSaiTeleporter.VANISH_POINT_ITEM;
    }

    @Override
    public void method_5773() {
        super.method_5773();
        
        // Particles are spawned only through a server world: one per tick with no spread or speed.
        if (this.method_37908() instanceof class_3218 serverWorld) {
            serverWorld.method_65096(class_2398.field_11214, this.method_23317(), this.method_23318(), this.method_23321(), 1, 0.0D, 0.0D, 0.0D, 0.0D);
        }

        // The hit test uses the current position and velocity and filters entities with
        // method_26958.
        class_239 hitResult = class_1675.method_49997(this, entity -> this.method_26958(entity));
        // Any result type other than field_1333 counts as a hit, and it is handled before this
        // tick's movement.
        if (hitResult.method_17783() != class_239.class_240.field_1333) {
            this.method_7488(hitResult);
        }

        // Move by the current velocity, then apply gravity
        class_243 velocity = this.method_18798();
        // Gravity comes off the vertical part only. With a vertical speed of 0.5, the projectile
        // rises 0.5 this tick and carries 0.47 into the next; horizontal speed is never reduced.
        this.method_5814(this.method_23317() + velocity.field_1352, this.method_23318() + velocity.field_1351, this.method_23321() + velocity.field_1350);
        this.method_18800(velocity.field_1352, velocity.field_1351 - 0.03D, velocity.field_1350);
    }

    @Override
    protected void method_7488(class_239 hitResult) {
        if (!this.method_37908().field_9236) {
            class_1309 owner = (class_1309) this.method_24921();
            
            if (owner instanceof class_1657 player) {
                class_243 impactPos;
                
                // Block hits and entity hits both use the reported hit location; any other type
                // uses the projectile's own position.
                if (hitResult.method_17783() == class_239.class_240.field_1332) {
                    impactPos = hitResult.method_17784();
                } else if (hitResult.method_17783() == class_239.class_240.field_1331) {
                    impactPos = hitResult.method_17784();
                } else {
                    impactPos = this.method_19538();
                }

                teleportPlayer(player, impactPos);

                // Give the thrown item back unless the player is in creative mode
                if (!player.method_31549().field_7477) {
                    player.method_31548().method_7394(new class_1799(EnderSaiTeleporter.VANISH_POINT_ITEM));
                }
            }
            // The projectile is removed whether or not the owner is a player, so every handled hit
            // ends its flight.
            this.method_31472();
        }
    }

    private void teleportPlayer(class_1657 player, class_243 targetPos) {
        class_1937 world = player.method_37908();
        
        if (world instanceof class_3218 serverWorld) {
            // At departure, 20 particles spread 0.5 on each axis are centred 1.0 above the
            // player's y. The arrival burst matches it.
            serverWorld.method_65096(class_2398.field_11214, player.method_23317(), player.method_23318() + 1.0D, player.method_23321(), 20, 0.5D, 0.5D, 0.5D, 0.1D);
        }

        world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_14879, class_3419.field_15248, 1.0F, 1.0F);

        player.method_48105((class_3218) world, 
                targetPos.field_1352, 
                targetPos.field_1351, 
                targetPos.field_1350, 
                Set.of(), 
                player.method_36454(), 
                player.method_36455(), 
                false);

        if (world instanceof class_3218 serverWorld) {
            serverWorld.method_65096(class_2398.field_11214, targetPos.field_1352, targetPos.field_1351 + 1.0D, targetPos.field_1350, 20, 0.5D, 0.5D, 0.5D, 0.1D);
        }

        // The arrival sound uses pitch 1.2, against 1.0 at departure.
        world.method_43128(null, targetPos.field_1352, targetPos.field_1351, targetPos.field_1350, class_3417.field_14879, class_3419.field_15248, 1.0F, 1.2F);
    }

    @Override
    public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        class_1799 itemStack = this.method_7495();
        // An empty stack writes no "Item" key.
        if (!itemStack.method_7960()) {
            nbt.method_10566("Item", itemStack.method_57376(method_56673(), new class_2487()));
        }
    }

    @Override
    public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        // With no "Item" key, the stack set in method_5693 stays. A stored stack that fails to
        // parse, or parses as empty, is replaced by a new getDefaultItem() stack, so loading never
        // leaves the projectile without an item.
        if (nbt.method_10545("Item")) {
            class_1799 itemStack = class_1799.method_57360(method_56673(), nbt.method_10580("Item")).orElse(class_1799.field_8037);
            if (itemStack.method_7960()) {
                itemStack = new class_1799(this.getDefaultItem());
            }
            this.setItem(itemStack);
        }
    }
}
