/*
 * Item that throws an EnderSaiTeleporterEntity and also keeps a list of waypoints in the stack's
 * custom NBT. A normal use on the server spawns one entity owned by the user, refusing while one
 * of theirs is still within 100 blocks, and spends one item unless the user's field_7477 ability
 * flag is set. Sneak-use on the client opens a waypoint screen found by reflection. The static
 * add, remove and teleport methods work on that NBT through WaypointManager; remove takes a
 * 1-based number while teleport takes a 0-based index.
 */
package obnobex.item;

import obnobex.entity.EnderSaiTeleporterEntity;
import obnobex.util.TeleportCountdown;
import obnobex.util.WaypointManager;

import java.lang.reflect.Method;
import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_9279;
import net.minecraft.class_9334;
import net.minecraft.class_9886;

public class VanishPointItem extends class_1792 {

    /**
     * Handed with ATTACK_SPEED to method_66333 in the constructor along with
     * class_9886.field_52590.
     */
    private static final float EXTRA_DAMAGE = 4.0f;
    private static final float ATTACK_SPEED = -1.8f;

    public VanishPointItem(class_1792.class_1793 settings) {
        super(settings.method_66333(class_9886.field_52590, EXTRA_DAMAGE, ATTACK_SPEED));
    }

    @Override
    public boolean method_7886(class_1799 stack) {
        return true;
    }

    @Override
    public class_1799 method_7854() {
        // Returns a new single stack of this item on each call.
        return new class_1799(this);
    }
    
    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        // The same stack is used by the screen on sneak-use and is the one shrunk after a throw.
        class_1799 stack = user.method_5998(hand);
        
        // Check if player is sneaking - open GUI
        if (user.method_5715()) {
            if (world.field_9236) {
                // Open GUI on client side
                openWaypointGUI(stack);
            }
            // Sneak-use returns field_5812 on both sides and does not throw, so the server side
            // does nothing for it.
            return class_1269.field_5812;
        }
        
        // Normal teleportation logic
        if (!world.field_9236) {
            // check for active saiteleporter
            if (hasActiveVanishPoint(user)) {
                user.method_7353(class_2561.method_43470("You must wait for your Vanish Point to land before throwing another"), true);
                // Refusal neither spawns an entity nor spends the item.
                return class_1269.field_5814;
            }

            EnderSaiTeleporterEntity saiEntity = new EnderSaiTeleporterEntity(world, user);
            // Launch direction comes from the user's current method_36455 and method_36454 values.
            saiEntity.method_24919(user, user.method_36455(), user.method_36454(), 0.0f, 1.5f, 1.0f);

            world.method_8649(saiEntity);

            world.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(), 
                    class_3417.field_14879, class_3419.field_15248, 0.5f, 0.4f);

            // With field_7477 set the stack does not shrink, but the one-active-entity check above
            // still applies.
            if (!user.method_31549().field_7477) {
                stack.method_7934(1);
            }
        }

        return class_1269.field_5812;
    }
    
    /**
     * Looks for entities of that class in the player's box grown by 100.0 whose method_24921 is
     * this same player object; one owned by the player but farther out does not block a new throw.
     */
    private boolean hasActiveVanishPoint(class_1657 player) {
        // Check if player already has an active Vanish Point
        return !player.method_37908().method_8390(
                EnderSaiTeleporterEntity.class, 
                player.method_5829().method_1014(100.0D), 
                entity -> entity.method_24921() == player
        ).isEmpty();
    }
    
    // Client-side method to open GUI
    private void openWaypointGUI(class_1799 stack) {
        // Any exception, including a missing class or method, is swallowed, so a failed lookup
        // leaves sneak-use with no visible effect.
        try {
            // Looked up by name so the client class is not loaded on the server
            Class<?> clientClass = Class.forName("obnobex.EnderSaiTeleporterClient");
            Method openMethod = clientClass.getMethod("openWaypointScreen", class_1799.class);
            // invoke with a null receiver requires openWaypointScreen to be a public static method
            // taking exactly one class_1799.
            openMethod.invoke(null, stack);
        } catch (Exception e) {
        }
    }
    
    // Sends the waypoint list to the player as chat messages
    private void showWaypointMenu(class_1657 player, class_1799 stack) {
        // Read-only: the compound is not stored back on the stack.
        class_9279 component = stack.method_58695(class_9334.field_49628, class_9279.field_49302);
        class_2487 nbt = component.method_57461();
        List<WaypointManager.Waypoint> waypoints = WaypointManager.getWaypoints(nbt);
        
        player.method_7353(class_2561.method_43470("=== Waypoint Manager ==="), false);
        // The 5 here and in addWaypoint's failure message is literal text in this file.
        player.method_7353(class_2561.method_43470("Current waypoints: " + waypoints.size() + "/5"), false);
        
        if (waypoints.isEmpty()) {
            player.method_7353(class_2561.method_43470("No waypoints set. Use /waypoint add <name> to add one."), false);
        } else {
            for (int i = 0; i < waypoints.size(); i++) {
                WaypointManager.Waypoint wp = waypoints.get(i);
                // Entries are numbered from 1, matching removeWaypoint; teleportToWaypoint takes a
                // 0-based index, so a displayed number needs one subtracted first.
                player.method_7353(class_2561.method_43470((i + 1) + ". " + wp.getName() + " at " + 
                        wp.getPos().method_10263() + ", " + wp.getPos().method_10264() + ", " + 
                        wp.getPos().method_10260()), false);
            }
            player.method_7353(class_2561.method_43470("Use /waypoint tp <number> to teleport to a waypoint."), false);
        }
        
        player.method_7353(class_2561.method_43470("Use /waypoint add <name> to add current location."), false);
        player.method_7353(class_2561.method_43470("Use /waypoint remove <number> to remove a waypoint."), false);
    }
    
    // Server-side method to add waypoint
    public static void addWaypoint(class_1657 player, class_1799 stack, String name) {
        class_1937 world = player.method_37908();
        // Outside a server world it returns silently, with no chat message.
        if (!(world instanceof class_3218)) return;
        class_3218 serverWorld = (class_3218) world;
        
        class_9279 component = stack.method_58695(class_9334.field_49628, class_9279.field_49302);
        class_2487 nbt = component.method_57461();
        
        class_2338 pos = player.method_24515();
        // The dimension is stored as text alongside the block position from method_24515.
        String dimension = serverWorld.method_27983().method_29177().toString();
        
        WaypointManager.Waypoint waypoint = new WaypointManager.Waypoint(name, pos, dimension);
        
        if (WaypointManager.addWaypoint(nbt, waypoint)) {
            // The changed compound is written back only when WaypointManager.addWaypoint returns
            // true; on false the stack is not updated.
            stack.method_57379(class_9334.field_49628, class_9279.method_57456(nbt));
            player.method_7353(class_2561.method_43470("Waypoint '" + name + "' added at current location."), false);
            // Play a sound to confirm
            player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), 
                    class_3417.field_14703, class_3419.field_15248, 0.5f, 1.0f);
        } else {
            player.method_7353(class_2561.method_43470("Cannot add waypoint. Maximum of 5 waypoints allowed."), false);
        }
    }
    
    // Removes a waypoint by its 1-based number
    public static void removeWaypoint(class_1657 player, class_1799 stack, int index) {
        class_9279 component = stack.method_58695(class_9334.field_49628, class_9279.field_49302);
        class_2487 nbt = component.method_57461();
        
        List<WaypointManager.Waypoint> waypoints = WaypointManager.getWaypoints(nbt);
        // 1-based check: with 3 waypoints, 1 to 3 pass and 0 or 4 are rejected.
        if (index < 1 || index > waypoints.size()) {
            player.method_7353(class_2561.method_43470("Invalid waypoint number. Use a number between 1 and " + waypoints.size()), false);
            return;
        }
        
        // Fetched before removal so the message can still name the removed waypoint.
        WaypointManager.Waypoint removed = waypoints.get(index - 1);
        WaypointManager.removeWaypoint(nbt, index - 1);
        
        stack.method_57379(class_9334.field_49628, class_9279.method_57456(nbt));
        player.method_7353(class_2561.method_43470("Waypoint '" + removed.getName() + "' removed."), false);
    }
    
    // Server-side method to teleport to waypoint (0-based index)
    public static void teleportToWaypoint(class_1657 player, class_1799 stack, int index) {
        class_1937 world = player.method_37908();
        // Non-server worlds return silently.
        if (!(world instanceof class_3218)) return;
        
        class_9279 component = stack.method_58695(class_9334.field_49628, class_9279.field_49302);
        class_2487 nbt = component.method_57461();
        
        List<WaypointManager.Waypoint> waypoints = WaypointManager.getWaypoints(nbt);
        // 0-based check: with 3 waypoints, indices 0 to 2 pass.
        if (index < 0 || index >= waypoints.size()) {
            player.method_7353(class_2561.method_43470("Invalid waypoint index"), false);
            return;
        }
        
        WaypointManager.Waypoint waypoint = waypoints.get(index);
        // This method only validates the index; the teleport itself is left to TeleportCountdown.
        TeleportCountdown.startTeleport(player, waypoint);
    }
}
