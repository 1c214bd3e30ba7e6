/* Stand-in for Minecraft 1.21.5's MinecraftServer: three dimensions, the online players, a scoreboard, recipes and a task queue. */
package net.minecraft.server;

import java.util.ArrayDeque;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Queue;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1863;
import net.minecraft.class_1937;
import net.minecraft.class_2995;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3324;
import net.minecraft.class_3738;
import net.minecraft.class_5321;

public class MinecraftServer {
    private final Map<class_5321<class_1937>, class_3218> worlds = new LinkedHashMap<>();
    private final class_3324 playerManager = new class_3324();
    private final class_2995 scoreboard = new class_2995();
    private final Queue<Runnable> tasks = new ArrayDeque<>();
    public final class_1863 recipeManager = new class_1863();
    private boolean ticking;
    private int ticks;

    /** Host side: a server with the overworld, the nether and the end. */
    public MinecraftServer() {
        for (class_5321<class_1937> key : java.util.List.of(class_1937.field_25179, class_1937.field_25180, class_1937.field_25181))
            worlds.put(key, new class_3218(this, key));
    }

    /** getWorld(key), or null. */
    public class_3218 method_3847(class_5321<class_1937> key) {
        return worlds.get(key);
    }

    /** getWorlds() */
    public Iterable<class_3218> method_3738() {
        return worlds.values();
    }

    /** getPlayerManager() */
    public class_3324 method_3760() {
        return playerManager;
    }

    /** getScoreboard() */
    public class_2995 method_3845() {
        return scoreboard;
    }

    /** Runs the task at once on the server thread (inside a tick), else queues it for the start of the next tick. */
    public void execute(Runnable task) {
        if (ticking) {
            task.run();
        } else {
            tasks.add(task);
        }
    }

    /** send(task): always queues it for the start of the next tick. */
    public void method_18858(class_3738 task) {
        tasks.add(task);
    }

    /** getTicks(): ticks run so far. */
    public int method_3780() {
        return ticks;
    }

    /** Host side: registers an online player and puts it into its world. */
    public void addPlayer(class_3222 player) {
        playerManager.method_14571().add(player);
        player.method_37908().method_8649(player);
    }

    /** Host side: a player logs out and leaves its world. */
    public void removePlayer(class_3222 player) {
        playerManager.method_14571().remove(player);
        player.remove();
        player.method_31472();
    }

    /** Host side: one server tick: queued tasks, every world, then END_SERVER_TICK. */
    public void tick() {
        Runnable task;
        while ((task = tasks.poll()) != null)
            task.run();
        ticking = true;
        try {
            for (class_3218 world : worlds.values())
                world.tick();
            ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
        } finally {
            ticking = false;
            ticks++;
        }
    }
}
