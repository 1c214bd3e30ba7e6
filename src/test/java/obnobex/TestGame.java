package obnobex;

import java.util.List;

import net.fabricmc.loader.impl.FabricLoaderImpl;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/**
 * Test helper: the host's part, as the example does it. The mod is loaded once per JVM through
 * its entry points; each game is a new server with one player standing on stone at (0.5, 64, 0.5),
 * who is also the client's player.
 */
final class TestGame {
    final MinecraftServer server;
    final class_3218 world;
    final class_3222 player;
    final class_310 client;

    TestGame() {
        FabricLoaderImpl.loadEntrypoints();
        server = new MinecraftServer();
        world = server.method_3847(class_1937.field_25179);
        world.method_8501(new class_2338(0, 63, 0), class_2246.field_10445.method_9564());
        player = new class_3222(server, world, "Steve");
        player.method_5814(0.5, 64.0, 0.5);
        server.addPlayer(player);
        client = class_310.method_1551();
        client.field_1724 = player;
        client.field_1687 = world;
    }

    /** Runs a chat command (without the slash) as the player, at permission level 0. */
    int command(String command) {
        return command(command, 0);
    }

    int command(String command, int permissionLevel) {
        return class_2170.runCommand(new class_2168(server, player, permissionLevel), command);
    }

    void ticks(int n) {
        for (int i = 0; i < n; i++) {
            server.tick();
        }
    }

    /** Puts a new stack of the item in the player's main hand and returns it. */
    class_1799 hold(class_1792 item) {
        class_1799 stack = new class_1799(item);
        player.method_31548().method_5447(player.method_31548().getSelectedSlot(), stack);
        return stack;
    }

    List<String> messages() {
        return player.messages.stream().map(class_2561::getString).toList();
    }

    String lastMessage() {
        List<String> all = messages();
        return all.isEmpty() ? "" : all.get(all.size() - 1);
    }
}
