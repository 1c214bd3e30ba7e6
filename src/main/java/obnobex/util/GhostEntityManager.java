package obnobex.util;

import obnobex.EnderSaiTeleporter;
import obnobex.entity.GhostCompanionEntity;

import java.util.List;
import java.util.UUID;

import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1528;
import net.minecraft.class_1571;
import net.minecraft.class_1639;
import net.minecraft.class_1657;
import net.minecraft.class_1674;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

/**
 * Manages all ghost entities spawned by Haunting Blade abilities
 * Handles despawn timers, cleanup, and entity lifecycle
 */
public class GhostEntityManager {

    /**
     * Tick all ghost entities
     */
    public static void tickGhostEntities(class_3218 world) {
        // Tick tamed ghast mounts (despawn timer and handling uncontrolled movement)
        world.method_18198(
                class_1299.field_6107,
                entity -> isGhostMount(entity) || entity.method_5782()
        ).forEach(ghast -> {
            // The filter also admits a ghast that has a passenger but no OwnerUUID, so any ridden
            // ghast gets the despawn timer and steering below.
            tickGhostMount(ghast, world);
        });

        // Tick all wither entities (check for tamed ones or untamed ones to tame)
        world.method_18198(
                class_1299.field_6119,
                entity -> true
        ).forEach(wither -> {
            // Every wither is visited each tick. An untamed one is tamed on the first tick a
            // qualifying player is in range, and the tamed branch takes over from the next tick.
            if (!isTamedWither(wither)) {
                // Untamed wither - tame it if a player with a Haunting Blade is nearby
                checkForHauntingBladeOwner(wither, world);
            } else {
                // Tamed wither - follow and defend player
                tickTamedWither(wither, world);
            }
        });
    }

    /**
     * Tick tamed wither - follow owner and auto-defend
     */
    private static void tickTamedWither(class_1528 wither, class_3218 world) {
        // The entity is serialized into a fresh compound each tick, and nbt is only read here.
        class_2487 nbt = new class_2487();
        wither.method_5652(nbt);

        // An absent OwnerUUID reads as an empty string, and the wither is left untouched this
        // tick.
        String ownerUuidString = nbt.method_10558("OwnerUUID").orElse("");
        if (ownerUuidString.isEmpty()) return;

        class_1657 owner = world.method_18470(UUID.fromString(ownerUuidString));

        if (owner == null) return; // Owner offline

        // Ensure wither always holds its main-hand item for attack
        if (wither.method_6047().method_7960() ||
            !wither.method_6047().method_31574(class_1802.field_22022)) {
            // The item is replaced when the hand is empty or holds anything else. After that the
            // check costs nothing.
            wither.method_5673(class_1304.field_6173,
                new class_1799(class_1802.field_22022));
        }

        // Reset invulnerability timer to prevent idle explosions
        if (wither.method_20802() > 0) {
            wither.method_20803(0);
        }

        // Ensure regeneration always active
        if (!wither.method_6059(class_1294.field_5918)) {
            // An Integer.MAX_VALUE duration keeps the effect from running out in practice. It is
            // only re-added after something removes it.
            wither.method_6092(new class_1293(
                class_1294.field_5918,
                Integer.MAX_VALUE,
                0,
                true,
                false
            ));
        }

        // Check following state
        boolean following = nbt.method_10577("Following").orElse(true);

        // A missing Following key counts as following. tameWitherToPlayer writes true, and no
        // shown code writes false.
        if (following) {
            // Follow player
            double distanceToOwner = wither.method_5739(owner);
            // Distance bands: within 10 blocks the wither holds position, from 10 to 50 it walks
            // to the owner at speed 1.2, and beyond 50 it is placed 2 blocks above the owner.
            if (distanceToOwner > 10) {
                if (distanceToOwner > 50) {
                    // Teleport if too far
                    class_243 ownerPos = owner.method_19538();
                    wither.method_6082(ownerPos.field_1352, ownerPos.field_1351 + 2, ownerPos.field_1350, true);
                } else {
                    // Move towards player
                    wither.method_5942().method_6335(owner, 1.2);
                }
            }
        } else {
            // Stop moving - stay in place
            wither.method_5942().method_6340();
        }

        // Auto-attack: Target anything player is fighting or hurt by
        class_1309 ownerTarget = owner.method_6052();
        // Both the owner's target and last attacker are considered. When both qualify, the
        // attacker is set second and wins.
        class_1309 ownerAttacker = owner.method_6065();

        // 1. If owner attacks someone, wither attacks them
        if (ownerTarget != null && ownerTarget != wither) {
            if (wither.method_18395(ownerTarget)) {
                // Only a target that passes method_18395 and is closer than 30 blocks is taken.
                if (wither.method_5739(ownerTarget) < 30) { // Attack range
                    wither.method_5980(ownerTarget);
                }
            }
        }

        // 2. If owner is attacked by anyone, wither attacks them
        if (ownerAttacker != null && ownerAttacker != wither) {
            if (wither.method_18395(ownerAttacker)) {
                if (wither.method_5739(ownerAttacker) < 30) {
                    wither.method_5980(ownerAttacker);
                }
            }
        }

        // 3. Never keep the owner as a target
        if (wither.method_5968() == owner) {
            // Checked after both assignments, so an owner left as target from before taming, or
            // picked by the wither's own AI, is dropped.
            wither.method_5980(null);
        }

        // Taken again before the write-back, so it keeps this tick's equipment and
        // invulnerability changes instead of restoring the state from the start of the tick.
        wither.method_5652(nbt);
        wither.method_5749(nbt);
    }

    /**
     * Tick individual ghast mount
     */
    private static void tickGhostMount(class_1571 ghast, class_3218 world) {
        // The compound is written back on every path except despawn, where the entity is removed
        // first.
        class_2487 nbt = new class_2487();
        ghast.method_5652(nbt);

        // A ghast with no DespawnTimer starts at 3600 ticks, which is three minutes at 20 ticks
        // per second. The timer runs down even while ridden.
        int despawnTimer = nbt.method_10550("DespawnTimer").orElse(3600);
        despawnTimer--;

        // Stored in the snapshot so the countdown survives to the next tick through the write-back
        // at the end.
        nbt.method_10569("DespawnTimer", despawnTimer);

        // Despawn logic
        if (despawnTimer <= 0) {
            // The position is read before removal so the particles appear where the ghast was.
            ghast.method_5772();
            class_243 pos = ghast.method_19538();
            world.method_65096(
                    class_2398.field_22246,
                    pos.field_1352, pos.field_1351, pos.field_1350,
                    30, 2.0, 1.0, 2.0, 0.1
            );
            ghast.method_31472();
            return;
        }

        // Clear any target and disable gravity; movement is driven by manual velocity
        ghast.method_5980(null);
        ghast.method_5875(true);

        // Track passenger count
        int passengerCount = ghast.method_5685().size();
        // PassengerCount is only recorded; nothing in this class reads it.
        nbt.method_10569("PassengerCount", passengerCount);

        if (ghast.method_5782()) {
            class_1297 controllingPassenger = ghast.method_5642();

            // Only a server player as controlling passenger steers. Any other rider leaves the
            // ghast without a velocity update this tick.
            if (controllingPassenger instanceof class_3222 player) {
                // Update NBT
                nbt.method_10582("LastRiderUUID", player.method_5845());

                // Update rider's safety state every tick
                player.field_6017 = 0;
                // A 20-tick effect renewed every tick never lapses while riding.
                player.method_6092(new class_1293(
                        class_1294.field_5906,
                        20, 0, true, false
                ));

                // Handle custom ground/air movement
                handleGhastLikeMovement(ghast, player, nbt);

                // Particles
                if (world.method_8510() % 10 == 0) {
                    // Reached every 10 game ticks, twice a second.
                    class_243 pos = ghast.method_19538();
                    world.method_65096(
                            class_2398.field_22246,
                            pos.field_1352, pos.field_1351, pos.field_1350,
                            5, 1.0, 0.5, 1.0, 0.05
                    );
                }
            }
        } else {
            // No passenger - dismount logic (disabled gravity)
            handleGentleFloating(ghast);

            // Apply slow falling to last rider if we know who it was via NBT
            String lastUuidStr = nbt.method_10558("LastRiderUUID").orElse("");
            // An empty string marks that no dismount is pending. The 200-tick (10 second) effect
            // is applied once per dismount, then the ID is blanked.
            if (!lastUuidStr.isEmpty()) {
                try {
                    UUID lastUuid = UUID.fromString(lastUuidStr);
                    class_1657 lastRider = world.method_18470(lastUuid);
                    if (lastRider != null) {
                        lastRider.field_6017 = 0;
                        lastRider.method_6092(new class_1293(
                                class_1294.field_5906,
                                200, 0, true, false
                        ));
                    }
                } catch (IllegalArgumentException e) {
                    // Invalid UUID string, ignore
                }
                // Cleared even when the UUID is invalid or the rider is not found, so the lookup
                // runs only once.
                nbt.method_10582("LastRiderUUID", "");
            }
        }

        ghast.method_5749(nbt);
    }

    /**
     * Manage movement to be like a Happy Ghast (floating, omni-directional)
     */
    private static void handleGhastLikeMovement(class_1571 ghast, class_3222 rider, class_2487 nbt) {
        // These are the inputs last stored by updateGhostMountInput. They persist until
        // overwritten, so the last input stays in effect without new updates.
        float forward = nbt.method_10583("InputForward").orElse(0.0f);
        float strafe = nbt.method_10583("InputStrafe").orElse(0.0f);
        boolean jump = nbt.method_10577("InputJump").orElse(false);
        boolean sneak = nbt.method_10577("InputSneak").orElse(false);

        // Magnet mode for ghost blade
        boolean holdingBlade = rider.method_6047().method_31574(EnderSaiTeleporter.HAUNTING_BLADE_ITEM) || 
                               rider.method_6079().method_31574(EnderSaiTeleporter.HAUNTING_BLADE_ITEM);

        // Base movement speed (Directly horizontal)
        double baseSpeed = rider.method_5624() ? 0.5 : 0.35;
        double verticalSpeed = 0.35;

        class_243 targetVel;
        // With the blade in either hand the ghast flies along the look vector, and forward and
        // strafe input is ignored.
        if (holdingBlade) {
            // Magnet mode: follow look vector
            class_243 look = rider.method_5720().method_1029();
            // The look vector is normalized, so the speed is exactly baseSpeed along the view. For
            // example, looking straight up at 0.35 gives (0, 0.35, 0) before jump or sneak.
            targetVel = look.method_1021(baseSpeed);
            if (jump) targetVel = targetVel.method_1031(0, verticalSpeed * 0.6, 0);
            if (sneak) targetVel = targetVel.method_1031(0, -verticalSpeed * 0.6, 0);
        } else {
            // Traditional WASD (Horizontal)
            float yawRad = (float) Math.toRadians(rider.method_36454());
            double sin = Math.sin(yawRad);
            double cos = Math.cos(yawRad);
            
            // Rotates input by the rider's yaw, as the game does (yaw 0 faces +Z). At yaw 0, forward
            // 1 gives Z = baseSpeed, and strafe 1 (right) gives X = -baseSpeed.
            double targetX = (-forward * sin - strafe * cos) * baseSpeed;
            double targetZ = (forward * cos - strafe * sin) * baseSpeed;

            // Vertical (Relative)
            double targetY = 0;
            if (jump) targetY += verticalSpeed;
            // Jump and sneak together cancel to 0.
            if (sneak) targetY -= verticalSpeed;
            
            targetVel = new class_243(targetX, targetY, targetZ);
        }

        class_243 currentVel = ghast.method_18798();
        // Each tick closes 18% of the gap to the target (22% with the blade). From rest toward
        // 0.35, the first tick gives 0.063, and about 90% is reached after 12 ticks.
        double lerpFactor = holdingBlade ? 0.22 : 0.18;
        
        // Smoothly transition velocity
        class_243 newVel = new class_243(
            currentVel.field_1352 + (targetVel.field_1352 - currentVel.field_1352) * lerpFactor,
            currentVel.field_1351 + (targetVel.field_1351 - currentVel.field_1351) * lerpFactor,
            currentVel.field_1350 + (targetVel.field_1350 - currentVel.field_1350) * lerpFactor
        );

        ghast.method_5875(true); // Ensure no gravity
        ghast.method_18799(newVel);
        ghast.field_6037 = true;

        // Match body rotation to player rotation
        float targetYaw = rider.method_36454();
        float targetPitch = rider.method_36455();

        // Smooth rotation interpolation for better feel
        float currentYaw = ghast.method_36454();
        float currentPitch = ghast.method_36455();

        // Wrapped into -180..180 so the ghast turns the short way. From 170 to -170 the diff is
        // 20, not -340. Pitch is not wrapped.
        float yawDiff = targetYaw - currentYaw;
        while (yawDiff > 180) yawDiff -= 360;
        while (yawDiff < -180) yawDiff += 360;
        
        float pitchDiff = targetPitch - currentPitch;
        
        // A quarter of the remaining angle is applied per tick.
        float rotationLerpFactor = 0.25f;
        ghast.method_36456(currentYaw + yawDiff * rotationLerpFactor);
        ghast.method_36457(currentPitch + pitchDiff * rotationLerpFactor);
    }

    /**
     * Handle floating state when no rider is present
     */
    private static void handleGentleFloating(class_1571 ghast) {
        // Zero gravity floating
        class_243 currentVel = ghast.method_18798();
        // Every axis loses 2% per tick, so velocity halves in about 34 ticks.
        class_243 newVel = new class_243(
            currentVel.field_1352 * 0.98,
            currentVel.field_1351 * 0.98, // Slower decay to prevent rapid sinking
            currentVel.field_1350 * 0.98
        );
        ghast.method_18799(newVel);
        ghast.field_6037 = true;
    }

    /**
     * Extended rider movement to support jump and shift
     */
    public static void updateGhostMountInput(class_1571 ghast, float forward, float strafe, boolean jump, boolean sneak) {
        // Only a ghast with a passenger or an OwnerUUID key accepts input.
        if (!ghast.method_5782() && !isGhostMount(ghast)) return;
        
        // Inputs are stored on the entity rather than applied. handleGhastLikeMovement reads them
        // on the next mount tick.
        class_2487 nbt = new class_2487();
        ghast.method_5652(nbt);
        nbt.method_10548("InputForward", forward);
        nbt.method_10548("InputStrafe", strafe);
        nbt.method_10556("InputJump", jump);
        nbt.method_10556("InputSneak", sneak);
        ghast.method_5749(nbt);
    }

    /**
     * Shoot fireball from ghast mount
     */
    public static void shootFireball(class_1571 ghast, class_3222 shooter) {
        if (!ghast.method_5782() && !isGhostMount(ghast)) return;

        if (ghast.method_37908().field_9236) return;

        // Find Haunting Blade in player's inventory
        class_1799 hauntingBlade = findHauntingBladeInInventory(shooter);
        // The blade may be anywhere in the inventory here, while magnet mode in movement needs it
        // in a hand.
        if (hauntingBlade.method_7960()) {
            shooter.method_7353(class_2561.method_43470("Need Haunting Blade to shoot fireballs!"), true);
            return;
        }

        class_2487 nbt = new class_2487();
        ghast.method_5652(nbt);

        // Check cooldown
        long currentTime = ghast.method_37908().method_8510();
        long lastShootTime = nbt.method_10537("LastShootTime").orElse(0L);
        // A lastShootTime of 0 means never fired, so the first shot skips the cooldown. Example:
        // fired at 1000 and tried at 1015 leaves 25 ticks, shown as (25+19)/20 = 2 seconds.
        if (currentTime - lastShootTime < 40 && lastShootTime > 0) { // 2 second cooldown
            long remainingTicks = 40 - (currentTime - lastShootTime);
            long remainingSeconds = (remainingTicks + 19) / 20; // Round up to nearest second
            shooter.method_7353(class_2561.method_43470("Fireball on cooldown for " + remainingSeconds + " seconds"), true);
            return;
        }

        // Check souls cost (10 per shot)
        if (!SoulManager.consumeSouls(hauntingBlade, 10)) {
            // A failed consumption deducts nothing and leaves LastShootTime unstamped, so the
            // player can retry as soon as souls are gained.
            int currentSouls = SoulManager.getSouls(hauntingBlade);
            shooter.method_7353(class_2561.method_43470("Not enough souls! Need 10 souls (have " + currentSouls + ")"), true);
            return;
        }

        // Shoot fireball
        class_243 lookDirection = shooter.method_5720();
        // Spawned 0.5 above the ghast's position.
        class_243 startPos = ghast.method_19538().method_1031(0, 0.5, 0);

        // Create fireball projectile owned by the ghast
        class_1674 fireball = new class_1674(
                ghast.method_37908(),
                ghast,
                lookDirection,
                1
        );
        fireball.method_23327(startPos.field_1352, startPos.field_1351, startPos.field_1350);
        fireball.method_18799(lookDirection.method_1021(0.5));

        ghast.method_37908().method_8649(fireball);

        // Update cooldown
        nbt.method_10544("LastShootTime", currentTime);
        ghast.method_5749(nbt);

        // Play sound and particles
        ghast.method_37908().method_43128(
                null,
                ghast.method_23317(), ghast.method_23318(), ghast.method_23321(),
                class_3417.field_15231,
                class_3419.field_15251,
                1.0f, 1.0f
        );

        // Spawn particles for shooting
        if (ghast.method_37908() instanceof class_3218 serverWorld) {
            serverWorld.method_65096(
                    class_2398.field_22246,
                    startPos.field_1352, startPos.field_1351, startPos.field_1350,
                    10, 0.3, 0.3, 0.3, 0.1
            );
        }

        // Read after consumption, so the count already excludes the 10 just spent.
        int remainingSouls = SoulManager.getSouls(hauntingBlade);
        shooter.method_7353(class_2561.method_43470("Ghost Mount fired! (-10 souls, " + remainingSouls + " remaining)"), true);
    }

    /**
     * Find a Haunting Blade in the player's inventory
     * Priority: main hand > off hand > inventory
     */
    private static class_1799 findHauntingBladeInInventory(class_3222 player) {
        // Check main hand first
        class_1799 mainHand = player.method_6047();
        if (mainHand.method_7909() == EnderSaiTeleporter.HAUNTING_BLADE_ITEM) {
            return mainHand;
        }

        // Check off hand
        class_1799 offHand = player.method_6079();
        if (offHand.method_7909() == EnderSaiTeleporter.HAUNTING_BLADE_ITEM) {
            return offHand;
        }

        // Scan inventory for Haunting Blade
        for (int i = 0; i < player.method_31548().method_5439(); i++) {
            // Returns the first match in slot order. When none is found it returns field_8037,
            // which callers test with method_7960.
            class_1799 stack = player.method_31548().method_5438(i);
            if (stack.method_7909() == EnderSaiTeleporter.HAUNTING_BLADE_ITEM) {
                return stack;
            }
        }

        // No Haunting Blade found
        return class_1799.field_8037;
    }

    /**
     * Check if entity is a ghost companion skeleton (tamed)
     */
    public static boolean isGhostCompanion(class_1297 entity) {
        // GhostCompanionEntity always counts. Other instances count only when the OwnerUUID key is
        // present, whatever its value, and the same holds for mounts and withers below.
        if (entity instanceof GhostCompanionEntity) {
            return true;
        }
        if (entity instanceof class_1639 skeleton) {
            class_2487 nbt = new class_2487();
            skeleton.method_5652(nbt);
            return nbt.method_10545("OwnerUUID");
        }
        return false;
    }

    /**
     * Check if entity is a ghost mount ghast (tamed)
     */
    public static boolean isGhostMount(class_1297 entity) {
        if (entity instanceof class_1571 ghast) {
            class_2487 nbt = new class_2487();
            ghast.method_5652(nbt);
            return nbt.method_10545("OwnerUUID");
        }
        return false;
    }

    /**
     * Check if entity is a tamed wither
     */
    public static boolean isTamedWither(class_1297 entity) {
        if (entity instanceof class_1528 wither) {
            class_2487 nbt = new class_2487();
            wither.method_5652(nbt);
            return nbt.method_10545("OwnerUUID");
        }
        return false;
    }

    /**
     * Check for wither near player with Haunting Blade - tame if found
     */
    private static void checkForHauntingBladeOwner(class_1528 wither, class_3218 world) {
        // Find players with Haunting Blade within 10 blocks
        List<class_1657> nearbyPlayers = world.method_8390(
                class_1657.class,
                wither.method_5829().method_1014(10),
                player -> player.method_6047().method_7909() == EnderSaiTeleporter.HAUNTING_BLADE_ITEM ||
                         player.method_6079().method_7909() == EnderSaiTeleporter.HAUNTING_BLADE_ITEM
        );

        // When several players qualify, the first in the list becomes the owner. The search box is
        // the wither's bounds grown by 10.
        if (!nearbyPlayers.isEmpty()) {
            class_1657 owner = nearbyPlayers.get(0);
            tameWitherToPlayer(wither, owner);
        }
    }

    /**
     * Tame wither to a player
     */
    private static void tameWitherToPlayer(class_1528 wither, class_1657 owner) {
        class_2487 nbt = new class_2487();
        wither.method_5652(nbt);
        // Stored as a string to match the UUID.fromString parse in tickTamedWither. Writing it
        // first makes isTamedWither true from here on.
        nbt.method_10582("OwnerUUID", owner.method_5845());
        nbt.method_10556("Following", true);
        wither.method_5749(nbt);

        // Clear any current target
        wither.method_5980(null);

        // Equip main-hand item for attacking
        wither.method_5673(class_1304.field_6173,
            new class_1799(class_1802.field_22022));

        // Prevent invulnerability/explosion during idle
        wither.method_20803(0);

        // Always keep regeneration effect active
        wither.method_6092(new class_1293(
            class_1294.field_5918,
            Integer.MAX_VALUE,
            0,
            true,
            false
        ));

        // Visual indicator
        wither.method_5665(class_2561.method_43470(
            owner.method_5477().getString() + "'s Wither"
        ));
        wither.method_5880(true);

        // Send message
        owner.method_7353(class_2561.method_43470(
            "Wither has been tamed! It will defend you and follow your commands."
        ), false);
    }

    /**
     * Apply damage reduction multiplier for ghost companion entities
     */
    public static float modifyDamage(class_1297 entity,
                                    class_1282 source,
                                    float amount) {
        // The first match wins. For example, 10 damage becomes 5 for companions, 3 for an owned
        // ghast and 4 for a tamed wither.
        if (entity instanceof GhostCompanionEntity) {
            return amount * 0.5f; // Custom entities take 50% damage
        }
        if (isGhostCompanion(entity)) {
            return amount * 0.5f; // Ghost companions take 50% damage
        }
        if (isGhostMount(entity)) {
            return amount * 0.3f; // Ghost mounts take 30% damage
        }
        if (isTamedWither(entity)) {
            return amount * 0.4f; // Tamed withers take 40% damage
        }
        return amount;
    }
}
