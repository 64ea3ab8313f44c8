// Stand-in for Mojang Brigadier's StringRange, written from this mod's calls.
package com.mojang.brigadier.context;

/**
 * Lacks Brigadier's between, encompassing, get, isEmpty and getLength helpers.
 */
public record StringRange(int getStart, int getEnd) {
    public static StringRange at(int pos) { return new StringRange(pos, pos); }
}
