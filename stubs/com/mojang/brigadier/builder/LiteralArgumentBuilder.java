// Stand-in for Mojang Brigadier's LiteralArgumentBuilder, written from this mod's calls.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.tree.CommandNode;

public class LiteralArgumentBuilder<S> extends ArgumentBuilder<S, LiteralArgumentBuilder<S>> {
    private final String literal;
    protected LiteralArgumentBuilder(String literal) { this.literal = literal; }
    public static <S> LiteralArgumentBuilder<S> literal(String name) { return new LiteralArgumentBuilder<>(name); }
    protected LiteralArgumentBuilder<S> getThis() { return this; }
    /**
     * Builds a plain CommandNode with no type, where Brigadier builds a LiteralCommandNode. This
     * builder has no getLiteral getter.
     */
    public CommandNode<S> build() { return node(literal, null, null); }
}
