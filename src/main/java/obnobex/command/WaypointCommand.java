/*
 * Adds a "waypoint" command with add, remove and tp branches. Each branch finds a Vanish Point
 * carried by the player and passes it, together with the parsed name or index, to a static method
 * on VanishPointItem that does the work. The two index branches differ: tp turns the one-based
 * index into a zero-based one, while remove passes it on exactly as typed. A branch returns 1 once
 * it has delegated, or 0 after telling the player that no Vanish Point was found.
 */
package obnobex.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;

import obnobex.EnderSaiTeleporter;
import obnobex.item.VanishPointItem;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_1799;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_7157;

public class WaypointCommand {
    
    public static void register() {
        // Nothing is registered until this runs; the event then calls registerCommands with the
        // dispatcher.
        CommandRegistrationCallback.EVENT.register(WaypointCommand::registerCommands);
    }
    
    private static void registerCommands(CommandDispatcher<class_2168> dispatcher, class_7157 registryAccess, class_2170.class_5364 environment) {
        dispatcher.register(class_2170.method_9247("waypoint")
            .then(class_2170.method_9247("add")
                .then(class_2170.method_9244("name", StringArgumentType.word())
                    .executes(context -> {
                        class_3222 player = context.getSource().method_9207();
                        // StringArgumentType.word() accepts a single unquoted word, so a name
                        // cannot contain spaces; it is passed on as typed.
                        String name = StringArgumentType.getString(context, "name");
                        
                        class_1799 vanishPoint = findVanishPointInInventory(player);
                        if (vanishPoint.method_7960()) {
                            player.method_7353(class_2561.method_43470("You need to have a Vanish Point in your inventory to use waypoints."), false);
                            return 0;
                        }
                        
                        VanishPointItem.addWaypoint(player, vanishPoint, name);
                        return 1;
                    })
                )
            )
            .then(class_2170.method_9247("remove")
                .then(class_2170.method_9244("index", IntegerArgumentType.integer(1))
                    .executes(context -> {
                        class_3222 player = context.getSource().method_9207();
                        // The parser only checks that the index is at least 1, with no upper
                        // limit, and removeWaypoint receives it still one-based. Matching it
                        // against the stored waypoints is left to removeWaypoint.
                        int index = IntegerArgumentType.getInteger(context, "index");
                        
                        class_1799 vanishPoint = findVanishPointInInventory(player);
                        if (vanishPoint.method_7960()) {
                            player.method_7353(class_2561.method_43470("You need to have a Vanish Point in your inventory to use waypoints."), false);
                            return 0;
                        }
                        
                        VanishPointItem.removeWaypoint(player, vanishPoint, index);
                        return 1;
                    })
                )
            )
            .then(class_2170.method_9247("tp")
                .then(class_2170.method_9244("index", IntegerArgumentType.integer(1))
                    .executes(context -> {
                        class_3222 player = context.getSource().method_9207();
                        // Same one-based index as remove, also only bounded below by 1; the
                        // teleport takes it 0-based, so one is subtracted when it is passed on.
                        int index = IntegerArgumentType.getInteger(context, "index");
                        
                        class_1799 vanishPoint = findVanishPointInInventory(player);
                        if (vanishPoint.method_7960()) {
                            player.method_7353(class_2561.method_43470("You need to have a Vanish Point in your inventory to use waypoints."), false);
                            return 0;
                        }
                        
                        // For example, "/waypoint tp 1" arrives here as 1 and reaches
                        // teleportToWaypoint as 0.
                        VanishPointItem.teleportToWaypoint(player, vanishPoint, index - 1);
                        return 1;
                    })
                )
            )
        );
    }
    
    // Checks main hand, then off hand, then the whole inventory; returns the empty stack if none is found
    private static class_1799 findVanishPointInInventory(class_3222 player) {
        class_1799 mainHand = player.method_6047();
        // Items are matched by identity with the registered Vanish Point item, so any stack of it
        // counts, whatever its data.
        if (mainHand.method_7909() == EnderSaiTeleporter.VANISH_POINT_ITEM) {
            return mainHand;
        }
        
        class_1799 offHand = player.method_6079();
        if (offHand.method_7909() == EnderSaiTeleporter.VANISH_POINT_ITEM) {
            return offHand;
        }
        
        // The scan goes from slot 0 upward and the first match wins.
        for (int i = 0; i < player.method_31548().method_5439(); i++) {
            class_1799 stack = player.method_31548().method_5438(i);
            if (stack.method_7909() == EnderSaiTeleporter.VANISH_POINT_ITEM) {
                return stack;
            }
        }
        
        // Returns the empty stack instead of null, which is what the callers test for.
        return class_1799.field_8037;
    }
}
