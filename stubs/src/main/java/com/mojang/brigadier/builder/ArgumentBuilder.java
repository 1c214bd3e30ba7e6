/* Stand-in for Brigadier's ArgumentBuilder: a node of the command tree (children, command, requirement). */
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    private final List<ArgumentBuilder<S, ?>> children = new ArrayList<>();
    private Command<S> command;
    private Predicate<S> requirement = source -> true;

    protected abstract T getThis();

    /** The literal text, or the argument's name. */
    public abstract String getName();

    public T then(ArgumentBuilder<S, ?> child) {
        for (ArgumentBuilder<S, ?> existing : children) {
            if (existing.getClass() == child.getClass() && existing.getName().equals(child.getName())) {
                existing.merge(child);
                return getThis();
            }
        }
        children.add(child);
        return getThis();
    }

    /** Adds the other node's command (if any) and children to this node of the same name. */
    public void merge(ArgumentBuilder<S, ?> other) {
        if (other.command != null) {
            command = other.command;
        }
        for (ArgumentBuilder<S, ?> child : other.children) {
            then(child);
        }
    }

    public T executes(Command<S> command) {
        this.command = command;
        return getThis();
    }

    public T requires(Predicate<S> requirement) {
        this.requirement = requirement;
        return getThis();
    }

    public List<ArgumentBuilder<S, ?>> getChildren() {
        return children;
    }

    public Command<S> getCommand() {
        return command;
    }

    public Predicate<S> getRequirement() {
        return requirement;
    }
}
