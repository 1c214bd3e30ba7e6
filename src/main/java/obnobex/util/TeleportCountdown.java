package obnobex.util;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_1657;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

/**
 * Manages teleportation countdown for players
 * Tracks active teleports and cancels them if player moves
 */
public class TeleportCountdown {

    /**
     * One countdown per player UUID. A new startTeleport replaces the old one and resets the start
     * position.
     */
    private static final Map<UUID, CountdownData> activeCountdowns = new HashMap<>();

    /**
     * Data for a countdown in progress
     */
    private static class CountdownData {
        final class_243 startPos;
        final WaypointManager.Waypoint destination;
        int ticksRemaining;

        CountdownData(class_243 startPos, WaypointManager.Waypoint destination, int seconds) {
            this.startPos = startPos;
            this.destination = destination;
            // 5 seconds becomes 100 ticks.
            this.ticksRemaining = seconds * 20; // Convert to ticks
        }
    }

    /**
     * Start a teleport countdown
     *
     * @param player The player
     * @param waypoint The waypoint to teleport to
     */
    public static void startTeleport(class_1657 player, WaypointManager.Waypoint waypoint) {
        UUID playerId = player.method_5667();
        class_243 currentPos = player.method_19538();

        activeCountdowns.put(playerId, new CountdownData(currentPos, waypoint, 5));

        // Send initial message
        player.method_7353(class_2561.method_43470("Teleporting to '" + waypoint.getName() + "' in 5 seconds. Don't move!"), true);

        // Play sound
        player.method_37908().method_43128(
            null,
            player.method_23317(), player.method_23318(), player.method_23321(),
            class_3417.field_14703,
            class_3419.field_15248,
            0.5f, 1.5f
        );
    }

    /**
     * Update the player's active countdown
     */
    public static void tick(class_1657 player) {
        // Must run once per game tick for each player so that 20 ticks equal one shown second.
        UUID playerId = player.method_5667();
        CountdownData countdown = activeCountdowns.get(playerId);

        if (countdown == null) {
            return; // No active countdown
        }

        // Check if player moved
        class_243 currentPos = player.method_19538();
        // This is a straight-line distance including height, so falling or jumping more than half
        // a block also cancels.
        double distance = countdown.startPos.method_1022(currentPos);

        if (distance > 0.5) { // Moved more than 0.5 blocks
            // Cancel teleport
            cancelTeleport(player);
            player.method_7353(class_2561.method_43470("Teleportation cancelled - you moved too much!"), true);
            return;
        }

        // Tick down
        countdown.ticksRemaining--;

        // Send countdown messages every second
        if (countdown.ticksRemaining % 20 == 0 && countdown.ticksRemaining > 0) {
            // The decrement runs before this check, so 100 ticks show 4, 3, 2, 1 at 80, 60, 40 and
            // 20 remaining, with pitch rising from 1.2 to 1.8.
            int secondsLeft = countdown.ticksRemaining / 20;
            player.method_7353(class_2561.method_43470("Teleporting in " + secondsLeft + "..."), true);

            // Play tick sound
            player.method_37908().method_43128(
                    null,
                    player.method_23317(), player.method_23318(), player.method_23321(),
                    class_3417.field_15015.comp_349(),
                    class_3419.field_15248,
                    0.3f, 1.0f + (0.2f * (5 - secondsLeft))
            );
        }

        // Teleport happens here
        if (countdown.ticksRemaining <= 0) {
            // Fires when the count reaches 0, 100 ticks after start. The entry is removed
            // afterwards.
            executeTeleport(player, countdown.destination);
            activeCountdowns.remove(playerId);
        }
    }

    /**
     * Execute the actual teleportation
     */
    private static void executeTeleport(class_1657 player, WaypointManager.Waypoint waypoint) {
        class_2338 pos = waypoint.getPos();

        // Teleport within the player's current server world
        if (player.method_37908() instanceof class_3218 serverWorld) {
            // Adding 0.5 centers the player on the block horizontally, while Y is the block's own.
            // Outside a server world the sound and message still play.
            player.method_48105(
                serverWorld,
                pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5,
                Set.of(),
                player.method_36454(),
                player.method_36455(),
                false
            );
        }

        // Play teleport sound
        player.method_37908().method_43128(
            null,
            player.method_23317(), player.method_23318(), player.method_23321(),
            class_3417.field_14879,
            class_3419.field_15248,
            1.0f, 1.0f
        );

        player.method_7353(class_2561.method_43470("Teleported to '" + waypoint.getName() + "'!"), true);
    }

    /**
     * Cancel a teleport countdown
     */
    public static void cancelTeleport(class_1657 player) {
        activeCountdowns.remove(player.method_5667());
    }

    /**
     * Check if player has an active countdown
     */
    public static boolean isCountingDown(class_1657 player) {
        return activeCountdowns.containsKey(player.method_5667());
    }
}
