// Stand-in for Mojang Brigadier's CommandDispatcher, written from this mod's calls.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.context.ParsedCommandNode;
import com.mojang.brigadier.context.StringRange;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.*;
import com.mojang.brigadier.tree.CommandNode;
import java.util.*;
import java.util.concurrent.CompletableFuture;

public class CommandDispatcher<S> {
    private final CommandNode<S> root = new CommandNode<>("", null, s -> true, null, null);
    /**
     * Returns a plain CommandNode, where Brigadier's register returns a LiteralCommandNode.
     */
    public CommandNode<S> register(LiteralArgumentBuilder<S> command) { CommandNode<S> node = command.build(); root.addChild(node); return node; }

    public ParseResults<S> parse(String input, S source) {
        StringReader reader = new StringReader(input);
        Map<String, Object> arguments = new LinkedHashMap<>();
        List<ParsedCommandNode<S>> nodes = new ArrayList<>();
        CommandNode<S> node = root;
        CommandSyntaxException error = null;
        while (reader.canRead()) {
            if (!nodes.isEmpty()) reader.skip();
            int start = reader.getCursor();
            CommandNode<S> next = null;
            // Takes the first usable child that parses, in registration order. Brigadier's
            // dispatcher instead tries every relevant child and keeps the best attempt.
            for (CommandNode<S> child : node.getChildren()) {
                if (!child.canUse(source)) continue;
                try { if (child.parse(reader, arguments)) { next = child; break; } } catch (CommandSyntaxException e) { error = e; }
                reader.setCursor(start);
            }
            if (next == null) {
                // Only one exception with a plain message is kept. Brigadier's ParseResults maps
                // each node that failed to its own exception.
                if (error == null) error = new CommandSyntaxException(nodes.isEmpty() ? "Unknown command" : "Incorrect argument for command");
                break;
            }
            error = null;
            nodes.add(new ParsedCommandNode<>(next, new StringRange(start, reader.getCursor())));
            node = next;
        }
        return new ParseResults<>(new CommandContext<>(source, input, arguments, nodes), reader, error);
    }

    public int execute(String input, S source) throws CommandSyntaxException { return execute(parse(input, source)); }
    /**
     * No redirects, forks or result consumers are followed here; only the command of the last
     * parsed node runs.
     */
    public int execute(ParseResults<S> parse) throws CommandSyntaxException {
        if (parse.getException() != null) throw parse.getException();
        List<ParsedCommandNode<S>> nodes = parse.getContext().getNodes();
        Command<S> command = nodes.isEmpty() ? null : nodes.get(nodes.size() - 1).getNode().getCommand();
        if (command == null) throw new CommandSyntaxException("Unknown or incomplete command");
        return command.run(parse.getContext());
    }

    // Suggests for the word at the end of the input: the children of the node before it.
    public CompletableFuture<Suggestions> getCompletionSuggestions(ParseResults<S> parse) {
        CommandContext<S> context = parse.getContext();
        List<ParsedCommandNode<S>> nodes = context.getNodes();
        int k = nodes.size(), cursor = parse.getReader().getCursor();
        boolean inLast = k > 0 && nodes.get(k - 1).getRange().getEnd() == cursor;
        int start = inLast ? nodes.get(k - 1).getRange().getStart() : cursor, parent = inLast ? k - 2 : k - 1;
        List<Suggestion> found = new ArrayList<>();
        for (CommandNode<S> child : (parent < 0 ? root : nodes.get(parent).getNode()).getChildren()) {
            if (!child.canUse(context.getSource())) continue;
            try { found.addAll(child.listSuggestions(context, new SuggestionsBuilder(context.getInput(), start)).join().getList()); }
            catch (CommandSyntaxException e) { System.out.println("[brigadier] " + e.getMessage()); }
        }
        found = found.stream().distinct().sorted(Comparator.comparing(Suggestion::getText, String.CASE_INSENSITIVE_ORDER)).toList();
        return CompletableFuture.completedFuture(new Suggestions(new StringRange(start, context.getInput().length()), found));
    }
}
