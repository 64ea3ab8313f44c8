// Stand-in for Mojang Brigadier's Suggestions, written from this mod's calls.
package com.mojang.brigadier.suggestion;

import com.mojang.brigadier.context.StringRange;
import java.util.List;
import java.util.concurrent.CompletableFuture;

/**
 * Lacks Brigadier's isEmpty, merge and create helpers; empty matches the library.
 */
public record Suggestions(StringRange getRange, List<Suggestion> getList) {
    public static CompletableFuture<Suggestions> empty() { return CompletableFuture.completedFuture(new Suggestions(StringRange.at(0), List.of())); }
}
