// Example: runs the Ender Sai Teleporter mod on the stand-in game, gives the player items and runs chat commands.
package example;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.loader.impl.FabricLoaderImpl;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

import obnobex.EnderSaiTeleporter;

/**
 * Usage: {@code Example [item ...] [/command words ...] ...}
 * <p>
 * Arguments before the first one starting with "/" are item ids in the mod's namespace (for example
 * {@code vanish_point}); the player gets one of each. Every argument starting with "/" begins a chat
 * command and the words after it belong to that command, for example
 * {@code vanish_point /waypoint add home /waypoint tp 1}.
 */
public final class Example {
    /** Server ticks after each command: the 5 s teleport countdown (100 ticks) and a little more. */
    private static final int TICKS_PER_COMMAND = 120;

    private Example() {
    }

    public static void main(String[] args) {
        List<String> items = new ArrayList<>();
        List<String> commands = new ArrayList<>();
        for (String arg : args) {
            if (arg.startsWith("/")) {
                commands.add(arg.substring(1));
            } else if (commands.isEmpty()) {
                items.add(arg);
            } else {
                int last = commands.size() - 1;
                commands.set(last, commands.get(last) + " " + arg);
            }
        }

        // The mod initialises first (registries, events, commands), as when the game starts.
        FabricLoaderImpl.loadEntrypoints();

        MinecraftServer server = new MinecraftServer();
        class_3218 world = server.method_3847(class_1937.field_25179);
        // Ground under the player, so standing still during a teleport countdown is really standing.
        world.method_8501(new class_2338(0, 63, 0), class_2246.field_10445.method_9564());
        class_3222 player = new class_3222(server, world, "Steve");
        player.method_5814(0.5, 64.0, 0.5);
        server.addPlayer(player);

        class_310 client = class_310.method_1551();
        client.field_1724 = player;
        client.field_1687 = world;

        for (String path : items) {
            class_1792 item = class_7923.field_41178.get(class_2960.method_60655(EnderSaiTeleporter.MOD_ID, path));
            if (item == null) {
                System.err.println("No item " + EnderSaiTeleporter.MOD_ID + ":" + path);
                System.exit(1);
            }
            player.method_31548().method_7394(new class_1799(item));
            System.out.println("Gave " + path);
        }

        int told = player.messages.size();
        for (String command : commands) {
            System.out.println("> /" + command);
            try {
                class_2170.runCommand(new class_2168(server, player, 0), command);
            } catch (Exception e) {
                System.out.println("  (command failed: " + e.getMessage() + ")");
            }
            for (int i = 0; i < TICKS_PER_COMMAND; i++) {
                server.tick();
            }
            for (; told < player.messages.size(); told++) {
                System.out.println("  " + player.messages.get(told).getString());
            }
        }
    }
}
