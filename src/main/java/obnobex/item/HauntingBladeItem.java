/*
 * Implements a blade that gathers souls from kills and spends them on four abilities. A kill
 * reported to method_7873 adds SoulManager.calculateSoulValue(target) to the stack. method_7888
 * applies class_1294.field_5904 while the blade is held over either of two block types.
 * method_7836 fires through GhostEntityManager.shootFireball while the user rides a class_1571,
 * and prints the ability menu otherwise. The public static ability methods are each passed a
 * player and this stack; each one first spends its cost with SoulManager.consumeSouls and stops
 * with a chat message if that fails.
 */
package obnobex.item;

import obnobex.EnderSaiTeleporter;
import obnobex.entity.GhostCompanionEntity;
import obnobex.util.GhostEntityManager;
import obnobex.util.SoulManager;

import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1571;
import net.minecraft.class_1639;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_9886;

public class HauntingBladeItem extends class_1792 {
    // Combat stats
    private static final float EXTRA_DAMAGE = 8.0F;
    private static final float ATTACK_SPEED = -2.4F;
    
    // Ghost ability costs (in souls)
    private static final int LEAP_ATTACK_COST = 10;
    /**
     * These costs are charged by the ability methods and also printed by showSoulMenu, so changing
     * one value updates both the charge and the menu.
     */
    private static final int CHARGED_SLASH_COST = 15;
    private static final int SUMMON_GHOST_COST = 25;
    private static final int MOUNT_PHANTOM_COST = 50;
      public HauntingBladeItem(class_1792.class_1793 settings) {
        // The damage and speed constants go into method_66333 with class_9886.field_52590, as in
        // EnderSaiTeleporterItem.
        super(settings.method_66333(class_9886.field_52590, EXTRA_DAMAGE, ATTACK_SPEED));
    }

    @Override
    public boolean method_7886(class_1799 stack) {
        return true; // Always has enchanted glint
    }
      @Override
    public void method_7873(class_1799 stack, class_1309 target, class_1309 attacker) {
        // Souls are given only when method_29504 is true for the target and the attacker is a
        // class_1657. addSouls runs on either side; the message, particles and sound run only
        // where field_9236 is false.
        if (target.method_29504() && attacker instanceof class_1657 player) {
            // Calculate soul gain based on target type
            int soulsGained = SoulManager.calculateSoulValue(target);
            SoulManager.addSouls(stack, soulsGained);
            
            if (!player.method_37908().field_9236) {
                int currentSouls = SoulManager.getSouls(stack);
                // The text shows the gain and the new total; with 5 gained, 35 stored and a max of
                // 100, it reads "+5 souls (35/100)".
                player.method_7353(class_2561.method_43470("+" + soulsGained + " souls (" + currentSouls + "/" + SoulManager.getMaxSouls() + ")"), true);
                
                // Spawn soul particles at kill location
                if (player.method_37908() instanceof class_3218 serverWorld) {
                    class_243 pos = target.method_19538();
                    serverWorld.method_65096(class_2398.field_23114, pos.field_1352, pos.field_1351 + 1.0, pos.field_1350, 
                        10, 0.3, 0.3, 0.3, 0.05);
                }
                
                // Soul absorption sound
                player.method_37908().method_60511(null, player.method_23317(), player.method_23318(), player.method_23321(), 
                    class_3417.field_23060, class_3419.field_15248, 0.3F, 1.5F);
            }
        }
        // The parent runs on every hit, whether or not souls were gained.
        super.method_7873(stack, target, attacker);
    }    @Override
    public void method_7888(class_1799 stack, class_3218 world, class_1297 entity, class_1304 slot) {
        // This runs for any slot, and the reference test below narrows it to the two held stacks.
        if (entity instanceof class_1657 player && !world.field_9236) {
            // Check if player is holding the blade
            boolean isHolding = player.method_6047() == stack || player.method_6079() == stack;
            if (isHolding) {
                // Speed boost when standing on soul sand or soul soil
                class_2338 blockBelow = player.method_24515().method_10074();
                // Both checks read the block one step below the player's block position, matching
                // either class_2246.field_10114 or class_2246.field_22090.
                if (world.method_8320(blockBelow).method_27852(class_2246.field_10114) || 
                    world.method_8320(blockBelow).method_27852(class_2246.field_22090)) {
                    // A 40-tick effect at amplifier 2 is applied again on every call that finds
                    // the player on those blocks, so it lasts only a short while after the player
                    // steps off.
                    player.method_6092(new class_1293(class_1294.field_5904, 40, 2, true, false));
                }
            }
        }
        // The parent runs for every entity and slot, holder or not.
        super.method_7888(stack, world, entity, slot);
    }    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        
        // Riding a class_1571 turns the use into GhostEntityManager.shootFireball, with the user
        // cast to class_3222, and no menu is shown.
        if (!world.field_9236) {
            // Check if player is riding a Ghast
            if (user.method_5854() instanceof class_1571 ghast) {
                // Shoot fireball from the ghast!
                GhostEntityManager.shootFireball(ghast, (class_3222) user);
                return class_1269.field_5812;
            }
            
            // Show available soul abilities when right-clicking the blade
            showSoulMenu(user, stack);
        }
        // Both branches, and the side where field_9236 is true, report class_1269.field_5812.
        return class_1269.field_5812;
    }private void showSoulMenu(class_1657 player, class_1799 stack) {
        // The menu lines pass false to method_7353, while the ability results below pass true.
        int souls = SoulManager.getSouls(stack);
        player.method_7353(class_2561.method_43470("=== Haunting Blade Soul Powers ==="), false);
        player.method_7353(class_2561.method_43470("Current Souls: " + souls + "/" + SoulManager.getMaxSouls()), false);
        player.method_7353(class_2561.method_43470(""), false);
        player.method_7353(class_2561.method_43470("Available Abilities:"), false);
        player.method_7353(class_2561.method_43470("1. Leap Attack (" + LEAP_ATTACK_COST + " souls) - G key"), false);
        player.method_7353(class_2561.method_43470("2. Spectral Beam (" + CHARGED_SLASH_COST + " souls) - Y key"), false);
        player.method_7353(class_2561.method_43470("3. Tamed Ghost (" + SUMMON_GHOST_COST + " souls) - J key"), false);
        player.method_7353(class_2561.method_43470("4. Ghost Mount (" + MOUNT_PHANTOM_COST + " souls) - K key"), false);
        player.method_7353(class_2561.method_43470(""), false);
        player.method_7353(class_2561.method_43470("Ghost companions are persistent and defend you!"), false);
        player.method_7353(class_2561.method_43470("Ghost mounts: Use WASD to move, Space to rise, and Shift to descend."), false);
        player.method_7353(class_2561.method_43470("Right-click blade while riding to shoot fireballs (10 souls, 2s cooldown)!"), false);
        
        // Add a helpful effect when using the menu
        player.method_6092(new class_1293(class_1294.field_5904, 20, 0, true, false));
    }

    public static void performLeapAttack(class_1657 player, class_1799 stack) {
        // A false result from consumeSouls means only the message is sent, so every effect below
        // follows a successful spend.
        if (!SoulManager.consumeSouls(stack, LEAP_ATTACK_COST)) {
            player.method_7353(class_2561.method_43470("Not enough souls! Need " + LEAP_ATTACK_COST + " souls."), false);
            return;
        }
        
        class_243 lookDirection = player.method_5720();
        // The velocity is the look vector times 2 plus 1.5 upward; a look vector of (0, 0, 1)
        // gives (0, 1.5, 2.0).
        class_243 velocity = lookDirection.method_1021(2.0).method_1031(0.0, 1.5, 0.0);
        
        player.method_5762(velocity.field_1352, velocity.field_1351, velocity.field_1350);
        // This is marked right after the push, the same pairing the Wind bow's jump uses.
        player.field_6037 = true;
        
        // Buffs during the leap
        player.method_6092(new class_1293(class_1294.field_5906, 60, 0));
        // The two effects last 60 and 100 ticks, so the second outlasts the first by 40 ticks.
        player.method_6092(new class_1293(class_1294.field_5910, 100, 1));
        
        // Soul particle effects
        if (player.method_37908() instanceof class_3218 serverWorld) {
            class_243 pos = player.method_19538();
            serverWorld.method_65096(class_2398.field_22246, pos.field_1352, pos.field_1351, pos.field_1350, 
                20, 0.5, 0.1, 0.5, 0.1);
        }
        
        // Leap sound
        player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), 
            class_3417.field_14733, class_3419.field_15248, 0.8F, 1.2F);
        
        player.method_7353(class_2561.method_43470("Soul-powered leap attack activated!"), true);
    }    public static void performChargedSlash(class_1657 player, class_1799 stack) {
        // This uses the same early exit as the other abilities; on failure there are no buffs, no
        // beam and no sound.
        if (!SoulManager.consumeSouls(stack, CHARGED_SLASH_COST)) {
            player.method_7353(class_2561.method_43470("Not enough souls! Need " + CHARGED_SLASH_COST + " souls."), false);
            return;
        }
        
        // Buffs for the slash
        player.method_6092(new class_1293(class_1294.field_5910, 200, 2));
        player.method_6092(new class_1293(class_1294.field_5912, 200, 0));
        
        // The beam and its damage exist only on a class_3218 world, while the sound and message
        // below run on either side.
        if (player.method_37908() instanceof class_3218 serverWorld) {
            // Create visual beam effect
            class_243 start = player.method_33571();
            class_243 direction = player.method_5720();
            
            // Add particle beam
            for (int i = 0; i < 20; i++) {
                // There are twenty points 0.5 apart starting at the eye: i=0 lies at the eye and
                // i=19 at 9.5 blocks, so the beam stays under 10 blocks.
                class_243 pos = start.method_1019(direction.method_1021(i * 0.5));
                serverWorld.method_65096(class_2398.field_22246, pos.field_1352, pos.field_1351, pos.field_1350, 
                    3, 0.1, 0.1, 0.1, 0.02);
                
                // Area effect along the beam
                List<class_1297> nearbyEntities = serverWorld.method_8335(player, 
                    class_238.method_30048(pos, 1.0, 1.0, 1.0));
                    
                // Each point searches its own nearby entities, so a target close to several points
                // can be hit once per point and take damage more than once.
                for (class_1297 entity : nearbyEntities) {
                    // The entity returned by the player's method_5854 is left out along with the
                    // player.
                    if (entity instanceof class_1309 target && entity != player && entity != player.method_5854()) {
                        // Don't harm the mount we ride, our ghost companions or owned skeletons
                        if (entity instanceof GhostCompanionEntity) {
                            // A GhostCompanionEntity is passed over without ending this point's
                            // search.
                            continue;
                        }
                        
                        // A skeleton is saved into a fresh compound through method_5652 only to
                        // test for an OwnerUUID key, the same key mountPhantom writes on its
                        // mount.
                        if (entity instanceof class_1639 skeleton) {
                            class_2487 nbt = new class_2487();
                            skeleton.method_5652(nbt);
                            if (nbt.method_10545("OwnerUUID")) {
                                continue;
                            }
                        }
                        
                        // Damage scaling with souls (8 base + 0.2 per soul)
                        int currentSouls = SoulManager.getSouls(stack);
                        // Damage is read after the cost was taken, so it uses the remaining souls:
                        // 40 souls before casting leaves 25, giving 8 + 25 × 0.2 = 13.0.
                        float beamDamage = 8.0F + (currentSouls * 0.2F);
                        target.method_64397(serverWorld, player.method_48923().method_48831(), beamDamage);
                        target.method_5639(3.0F);
                        target.method_6092(new class_1293(class_1294.field_5920, 60, 0));
                        // The search stops at the first valid target for each point; skipped
                        // ghosts and owned skeletons do not end it.
                        break; // Only hit first entity at this beam point
                    }
                }
            }
        }
        
        // Beam activation sound
        player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), 
            class_3417.field_14588, class_3419.field_15248, 0.6F, 0.8F);
            
        // Calculate beam damage for message
        int currentSouls = SoulManager.getSouls(stack);
        // This recomputes the beam formula from the same count after the cost, so the message
        // matches the damage dealt.
        float beamDamage = 8.0F + (currentSouls * 0.2F);
        player.method_7353(class_2561.method_43470("Spectral blade beam activated! (Damage: " + String.format("%.1f", beamDamage) + ")"), true);
    }

    public static void summonGhost(class_1657 player, class_1799 stack) {
        // The souls are spent before the world type is checked, so on a world that is not a
        // class_3218 the cost is still paid and the sound and message still play.
        if (!SoulManager.consumeSouls(stack, SUMMON_GHOST_COST)) {
            player.method_7353(class_2561.method_43470("Not enough souls! Need " + SUMMON_GHOST_COST + " souls."), false);
            return;
        }        if (player.method_37908() instanceof class_3218 serverWorld) {
            GhostCompanionEntity ghost = new GhostCompanionEntity(
                EnderSaiTeleporter.GHOST_COMPANION_ENTITY_TYPE, serverWorld);
            
            // Spawn ghost at a random spot within 2 blocks horizontally
            class_243 playerPos = player.method_19538();
            // Each offset is (r - 0.5) × 4, where r is a value drawn from method_43058; r = 0.75
            // gives +1.0 block and r = 0.0 gives -2.0.
            class_243 spawnPos = playerPos.method_1031(
                (serverWorld.field_9229.method_43058() - 0.5) * 4.0, // -2 to +2 blocks X
                0.0, // Same Y level
                (serverWorld.field_9229.method_43058() - 0.5) * 4.0  // -2 to +2 blocks Z
            );
            
            ghost.method_33574(spawnPos);
            ghost.method_5665(class_2561.method_43470("Wandering Ghost"));
            ghost.method_5880(true);
            // A duration of Integer.MAX_VALUE keeps this effect from running out in normal play.
            ghost.method_6092(new class_1293(class_1294.field_5918, Integer.MAX_VALUE, 0, true, false));
            
            // Ensure ghost starts as wandering (not sitting)
            ghost.setSitting(false);
            
            // All setup happens before method_8649 adds the ghost to the world.
            serverWorld.method_8649(ghost);
            
            // Soul summoning effects
            serverWorld.method_65096(class_2398.field_23114, spawnPos.field_1352, spawnPos.field_1351 + 1.0, spawnPos.field_1350,
                30, 2.0, 2.0, 2.0, 0.1);
        }
        
        // Summoning sound
        player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), 
            class_3417.field_15214, class_3419.field_15248, 0.8F, 0.7F);
            
        player.method_7353(class_2561.method_43470("Tamed Ghost companion summoned! (Persistent)"), true);
    }    public static void mountPhantom(class_1657 player, class_1799 stack) {
        if (!SoulManager.consumeSouls(stack, MOUNT_PHANTOM_COST)) {
            player.method_7353(class_2561.method_43470("Not enough souls! Need " + MOUNT_PHANTOM_COST + " souls."), false);
            return;
        }
        
        // The mount is a class_1571 built from class_1299.field_6107 rather than a
        // GhostCompanionEntity; method_7836 checks for that type to turn right-clicks into
        // fireballs.
        if (player.method_37908() instanceof class_3218 serverWorld) {
            // Create a ghast to ride
            class_1571 ghostMount = new class_1571(class_1299.field_6107, serverWorld);
            
            // Position above player
            class_243 playerPos = player.method_19538();
            // The mount is placed 3 blocks straight above the player's position.
            class_243 spawnPos = playerPos.method_1031(0.0, 3.0, 0.0);
            ghostMount.method_33574(spawnPos);
            
            ghostMount.method_5980(null);
            ghostMount.method_5665(class_2561.method_43470("Ghost Mount"));
            ghostMount.method_5880(true);
            
            // Store owner and despawn data
            class_2487 nbt = new class_2487();
            // The mount's current data is written out, three keys are added, and the result is
            // loaded back with method_5749, so those values travel through the entity's own load
            // path.
            ghostMount.method_5652(nbt);
            nbt.method_10582("OwnerUUID", player.method_5845());
            nbt.method_10569("DespawnTimer", 3600); // 3 minutes
            nbt.method_10569("PassengerCount", 0);
            ghostMount.method_5749(nbt);
            
            serverWorld.method_8649(ghostMount);
            // The mount is added to the world before the player is put on it with method_5804.
            player.method_5804(ghostMount);
            
            // Summoning effects
            serverWorld.method_65096(class_2398.field_22246, spawnPos.field_1352, spawnPos.field_1351, spawnPos.field_1350,
                50, 3.0, 1.0, 3.0, 0.2);
        }
          // Mounting sound
        player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), 
            class_3417.field_14566, class_3419.field_15248, 1.0F, 0.8F);
            
        // Like the other abilities, this sound and message also run when the world is not a
        // class_3218, after the souls are already spent.
        player.method_7353(class_2561.method_43470("Ghost Mount summoned! Hold blade for fishing rod control, right-click to shoot!"), true);
    }
}
