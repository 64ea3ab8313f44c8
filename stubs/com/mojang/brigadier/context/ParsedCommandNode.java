// Stand-in for Mojang Brigadier's ParsedCommandNode, written from this mod's calls.
package com.mojang.brigadier.context;

import com.mojang.brigadier.tree.CommandNode;

public record ParsedCommandNode<S>(CommandNode<S> getNode, StringRange getRange) {}
