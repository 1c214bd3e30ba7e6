/* Stand-in for Minecraft 1.21.5's ServerCommandSource (intermediary name class_2168): who runs a command, on which server, at which permission level. */
package net.minecraft;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.server.MinecraftServer;

public class class_2168 {
    final MinecraftServer server;
    private final class_3222 player;
    private final int permissionLevel;

    /** Host side: player may be null (the console). */
    public class_2168(MinecraftServer server, class_3222 player, int permissionLevel) {
        this.server = server;
        this.player = player;
        this.permissionLevel = permissionLevel;
    }

    /** getPlayerOrThrow() */
    public class_3222 method_9207() throws CommandSyntaxException {
        if (player == null) {
            throw new CommandSyntaxException("Only a player can run this");
        }
        return player;
    }

    /** hasPermissionLevel(level) */
    public boolean method_9259(int level) {
        return permissionLevel >= level;
    }

    /** Host side (sendError): the message goes to the player's messages; a console source drops it. */
    public void sendError(class_2561 message) {
        if (player != null) {
            player.messages.add(message);
        }
    }
}
