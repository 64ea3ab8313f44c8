// Stand-in for Mojang Brigadier's ParseResults, written from this mod's calls.
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

// The reader stops where parsing stopped; the exception says why (null when the whole input parsed).
public record ParseResults<S>(CommandContext<S> getContext, StringReader getReader, CommandSyntaxException getException) {}
