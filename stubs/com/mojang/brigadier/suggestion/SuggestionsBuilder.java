// Stand-in for Mojang Brigadier's SuggestionsBuilder, written from this mod's calls.
package com.mojang.brigadier.suggestion;

import com.mojang.brigadier.context.StringRange;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

/**
 * Lacks tooltips, integer suggestions, add, createOffset, restart and getRemainingLowerCase.
 */
public class SuggestionsBuilder {
    private final String input;
    private final int start;
    private final List<Suggestion> result = new ArrayList<>();
    public SuggestionsBuilder(String input, int start) { this.input = input; this.start = start; }
    public String getInput() { return input; }
    public int getStart() { return start; }
    public String getRemaining() { return input.substring(start); }
    public SuggestionsBuilder suggest(String text) {
        if (!text.equals(getRemaining())) result.add(new Suggestion(new StringRange(start, input.length()), text));
        return this;
    }
    /**
     * Keeps suggestions in insertion order, duplicates included. Brigadier's build goes through
     * Suggestions.create, which sorts them and removes duplicates.
     */
    public Suggestions build() { return new Suggestions(new StringRange(start, input.length()), List.copyOf(result)); }
    public CompletableFuture<Suggestions> buildFuture() { return CompletableFuture.completedFuture(build()); }
}
