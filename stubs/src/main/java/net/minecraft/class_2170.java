/* Stand-in for Minecraft 1.21.5's CommandManager (intermediary name class_2170): one Brigadier dispatcher per server, filled by CommandRegistrationCallback. */
package net.minecraft;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.server.MinecraftServer;

import java.util.Map;
import java.util.WeakHashMap;

public class class_2170 {
    /** RegistrationEnvironment */
    public enum class_5364 {
        ALL, DEDICATED, INTEGRATED
    }

    private static final Map<MinecraftServer, class_2170> BY_SERVER = new WeakHashMap<>();

    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();

    private class_2170(class_5364 environment) {
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, new class_7157() { }, environment);
    }

    /** literal(name) */
    public static LiteralArgumentBuilder<class_2168> method_9247(String name) {
        return LiteralArgumentBuilder.literal(name);
    }

    /** argument(name, type) */
    public static <T> RequiredArgumentBuilder<class_2168, T> method_9244(String name, ArgumentType<T> type) {
        return RequiredArgumentBuilder.argument(name, type);
    }

    /**
     * Host side: parses and runs a command typed without the slash on the source's server, whose
     * command manager (and so the registration) is made on first use, as a single-player server.
     * A syntax error goes to the source's player and gives 0.
     */
    public static int runCommand(class_2168 source, String command) {
        class_2170 manager;
        synchronized (BY_SERVER) {
            manager = BY_SERVER.computeIfAbsent(source.server, s -> new class_2170(class_5364.INTEGRATED));
        }
        try {
            return manager.dispatcher.execute(command, source);
        } catch (CommandSyntaxException e) {
            source.sendError(class_2561.method_43470(e.getMessage()));
            return 0;
        }
    }
}
