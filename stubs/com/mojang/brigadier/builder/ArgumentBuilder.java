// Stand-in for Mojang Brigadier's ArgumentBuilder, written from this mod's calls.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.mojang.brigadier.tree.CommandNode;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    private final List<ArgumentBuilder<S, ?>> arguments = new ArrayList<>();
    private Command<S> command;
    private Predicate<S> requirement = s -> true;
    protected abstract T getThis();
    public abstract CommandNode<S> build();
    /**
     * The child builder is kept and only built when this builder builds. Brigadier builds the
     * child at once inside then, so later edits to a child builder would not show there.
     */
    public T then(ArgumentBuilder<S, ?> argument) { arguments.add(argument); return getThis(); }
    public T executes(Command<S> command) { this.command = command; return getThis(); }
    public T requires(Predicate<S> requirement) { this.requirement = requirement; return getThis(); }
    /**
     * There is no redirect, fork or forward, and no check against adding children to a redirected
     * node as Brigadier makes.
     */
    protected CommandNode<S> node(String name, ArgumentType<?> type, SuggestionProvider<S> suggestions) {
        CommandNode<S> node = new CommandNode<>(name, type, requirement, command, suggestions);
        arguments.forEach(a -> node.addChild(a.build()));
        return node;
    }
}
