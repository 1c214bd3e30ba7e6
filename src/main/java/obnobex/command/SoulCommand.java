/*
 * Adds a "soul" command whose leap, slash, ghost and mount branches each find a Haunting Blade
 * carried by the calling player and pass it to the matching static action on HauntingBladeItem. A
 * fifth branch, "set", needs permission level 2 and writes a soul count onto the blade through
 * SoulManager. Every branch uses the same lookup, so a blade in the main hand is used before one
 * in the off hand, and either before one elsewhere in the inventory. A branch returns 1 once it
 * has handed the blade on, or 0 after telling the player that no blade was found.
 */
package obnobex.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;

import obnobex.EnderSaiTeleporter;
import obnobex.item.HauntingBladeItem;
import obnobex.util.SoulManager;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_1799;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_7157;

public class SoulCommand {
    
    public static void register() {
        // Nothing is added to the dispatcher until register runs; the event then calls
        // registerCommands with the dispatcher to fill.
        CommandRegistrationCallback.EVENT.register(SoulCommand::registerCommands);
    }
    
    private static void registerCommands(CommandDispatcher<class_2168> dispatcher, class_7157 registryAccess, class_2170.class_5364 environment) {
        dispatcher.register(class_2170.method_9247("soul")
            .then(class_2170.method_9247("leap")
                .executes(context -> {
                    // The source is turned into a player because the lookup and the chat message
                    // both need one.
                    class_3222 player = context.getSource().method_9207();
                    
                    // The lookup never returns null, only the empty stack, so the emptiness test
                    // is the whole not-found check.
                    class_1799 hauntingBlade = findHauntingBladeInInventory(player);
                    if (hauntingBlade.method_7960()) {
                        player.method_7353(class_2561.method_43470("You need to have a Haunting Blade in your inventory to use soul abilities."), false);
                        return 0;
                    }
                    
                    // Returns 1 as soon as the action is called, whatever the action itself
                    // decides to do.
                    HauntingBladeItem.performLeapAttack(player, hauntingBlade);
                    return 1;
                })
            )
            .then(class_2170.method_9247("slash")
                .executes(context -> {
                    class_3222 player = context.getSource().method_9207();
                    
                    class_1799 hauntingBlade = findHauntingBladeInInventory(player);
                    if (hauntingBlade.method_7960()) {
                        player.method_7353(class_2561.method_43470("You need to have a Haunting Blade in your inventory to use soul abilities."), false);
                        return 0;
                    }
                    
                    // Same guard as leap; only the action it delegates to differs.
                    HauntingBladeItem.performChargedSlash(player, hauntingBlade);
                    return 1;
                })
            )
            .then(class_2170.method_9247("ghost")
                .executes(context -> {
                    class_3222 player = context.getSource().method_9207();
                    
                    class_1799 hauntingBlade = findHauntingBladeInInventory(player);
                    if (hauntingBlade.method_7960()) {
                        player.method_7353(class_2561.method_43470("You need to have a Haunting Blade in your inventory to use soul abilities."), false);
                        return 0;
                    }
                    
                    // Same guard again, delegating to summonGhost.
                    HauntingBladeItem.summonGhost(player, hauntingBlade);
                    return 1;
                })
            )
            .then(class_2170.method_9247("mount")
                .executes(context -> {
                    class_3222 player = context.getSource().method_9207();
                    
                    class_1799 hauntingBlade = findHauntingBladeInInventory(player);
                    if (hauntingBlade.method_7960()) {
                        player.method_7353(class_2561.method_43470("You need to have a Haunting Blade in your inventory to use soul abilities."), false);
                        return 0;
                    }
                    
                    // Same guard again, delegating to mountPhantom.
                    HauntingBladeItem.mountPhantom(player, hauntingBlade);
                    return 1;
                })
            )
            .then(class_2170.method_9247("set")
                .requires(source -> source.method_9259(2))
                .then(class_2170.method_9244("amount", IntegerArgumentType.integer(0, SoulManager.getMaxSouls()))
                    .executes(context -> {
                        // The parser has already enforced the range 0 to getMaxSouls(), and that
                        // bound was read once when the tree was built. If getMaxSouls() returned
                        // 100, "/soul set 150" would be rejected before this lambda runs.
                        class_3222 player = context.getSource().method_9207();
                        int amount = IntegerArgumentType.getInteger(context, "amount");
                        
                        class_1799 hauntingBlade = findHauntingBladeInInventory(player);
                        if (hauntingBlade.method_7960()) {
                            player.method_7353(class_2561.method_43470("You need to have a Haunting Blade in your inventory to set souls."), false);
                            return 0;
                        }
                        
                        // The confirmation repeats the requested amount and calls getMaxSouls()
                        // again for the total.
                        SoulManager.setSouls(hauntingBlade, amount);
                        player.method_7353(class_2561.method_43470("Souls set to " + amount + "/" + SoulManager.getMaxSouls()), false);
                        return 1;
                    })
                )
            )
        );
    }
    
    // Checks main hand, then off hand, then the whole inventory; returns the empty stack if none is found
    private static class_1799 findHauntingBladeInInventory(class_3222 player) {
        class_1799 mainHand = player.method_6047();
        // Items are matched by identity with the registered item instance, so any stack of that
        // item counts, whatever data it carries.
        if (mainHand.method_7909() == EnderSaiTeleporter.HAUNTING_BLADE_ITEM) {
            return mainHand;
        }
        
        class_1799 offHand = player.method_6079();
        if (offHand.method_7909() == EnderSaiTeleporter.HAUNTING_BLADE_ITEM) {
            return offHand;
        }
        
        // The scan goes from slot 0 upward and stops at the first match, so slot order decides
        // which blade is used when several are carried.
        for (int i = 0; i < player.method_31548().method_5439(); i++) {
            class_1799 stack = player.method_31548().method_5438(i);
            if (stack.method_7909() == EnderSaiTeleporter.HAUNTING_BLADE_ITEM) {
                return stack;
            }
        }
        
        // Returns the empty stack instead of null, which is what callers test with method_7960.
        return class_1799.field_8037;
    }
}
