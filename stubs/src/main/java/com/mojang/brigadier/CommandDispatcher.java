/* Stand-in for Brigadier's CommandDispatcher: keeps the command tree; parses space-separated input and runs the matching command. */
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
    /** The root's children; a second registration of the same literal merges into the first. */
    private final LiteralArgumentBuilder<S> root = LiteralArgumentBuilder.literal("");

    public void register(LiteralArgumentBuilder<S> command) {
        root.then(command);
    }

    /**
     * Walks the tree word by word: a literal child whose requirement the source meets, else the
     * first argument child that parses the word. Runs the command of the last node reached.
     */
    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> arguments = new HashMap<>();
        ArgumentBuilder<S, ?> node = root;
        for (String word : input.split(" ", -1)) {
            ArgumentBuilder<S, ?> next = null;
            CommandSyntaxException parseError = null;
            List<ArgumentBuilder<S, ?>> children = node.getChildren();
            for (ArgumentBuilder<S, ?> child : children) {
                if (child instanceof LiteralArgumentBuilder && child.getName().equals(word) && child.getRequirement().test(source)) {
                    next = child;
                    break;
                }
            }
            for (int i = 0; next == null && i < children.size(); i++) {
                if (children.get(i) instanceof RequiredArgumentBuilder && children.get(i).getRequirement().test(source)) {
                    RequiredArgumentBuilder<S, ?> argument = (RequiredArgumentBuilder<S, ?>) children.get(i);
                    try {
                        arguments.put(argument.getName(), argument.getType().parse(word));
                        next = argument;
                    } catch (CommandSyntaxException e) {
                        parseError = parseError == null ? e : parseError;
                    }
                }
            }
            if (next == null) {
                throw parseError != null ? parseError
                        : new CommandSyntaxException((node == root ? "Unknown command" : "Bad argument") + ": '" + word + "' in '" + input + "'");
            }
            node = next;
        }
        if (node.getCommand() == null) {
            throw new CommandSyntaxException("Command not complete: '" + input + "'");
        }
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }
}
