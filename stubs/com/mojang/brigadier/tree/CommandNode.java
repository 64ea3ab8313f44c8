// Stand-in for Mojang Brigadier's CommandNode, written from this mod's calls.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.*;
import java.util.*;
import java.util.concurrent.CompletableFuture;
import java.util.function.Predicate;

// One class for the root, literal (no type) and argument nodes.
public class CommandNode<S> {
    /**
     * Has no redirect, modifier or fork, so a node can lead only to its own children, unlike
     * Brigadier's CommandNode.
     */
    private final String name;
    private final ArgumentType<?> type;
    private final Predicate<S> requirement;
    private Command<S> command;
    private final SuggestionProvider<S> suggestions;
    private final Map<String, CommandNode<S>> children = new LinkedHashMap<>();
    public CommandNode(String name, ArgumentType<?> type, Predicate<S> requirement, Command<S> command, SuggestionProvider<S> suggestions) {
        this.name = name; this.type = type; this.requirement = requirement; this.command = command; this.suggestions = suggestions;
    }
    public String getName() { return name; }
    public Command<S> getCommand() { return command; }
    public boolean canUse(S source) { return requirement.test(source); }
    public Collection<CommandNode<S>> getChildren() { return children.values(); }
    /**
     * Merges a child with the same name as Brigadier does. Unlike Brigadier, it does not refuse a
     * root node as a child.
     */
    public void addChild(CommandNode<S> node) {
        CommandNode<S> old = children.putIfAbsent(node.name, node);
        if (old == null) return;
        if (node.command != null) old.command = node.command;
        node.children.values().forEach(old::addChild);
    }
    // A literal answers false when the word differs; an argument throws when its type rejects the text.
    public boolean parse(StringReader reader, Map<String, Object> arguments) throws CommandSyntaxException {
        String input = reader.getString();
        int end = reader.getCursor() + name.length();
        // Brigadier's literal node throws a literal-incorrect syntax exception where this returns
        // false.
        if (type == null) {
            if (!input.startsWith(name, reader.getCursor()) || end < input.length() && input.charAt(end) != ' ') return false;
            reader.setCursor(end);
            return true;
        }
        Object value = type.parse(reader);
        // Brigadier makes this whitespace check in the dispatcher after each argument. The raw
        // value is stored here without the ParsedArgument range that Brigadier records.
        if (reader.canRead() && reader.peek() != ' ') throw new CommandSyntaxException("Expected whitespace to end one argument, but found trailing data");
        arguments.put(name, value);
        return true;
    }
    public CompletableFuture<Suggestions> listSuggestions(CommandContext<S> context, SuggestionsBuilder builder) throws CommandSyntaxException {
        if (type == null) return (name.toLowerCase().startsWith(builder.getRemaining().toLowerCase()) ? builder.suggest(name) : builder).buildFuture();
        return suggestions != null ? suggestions.getSuggestions(context, builder) : type.listSuggestions(context, builder);
    }
}
