// Stand-in for Minecraft's Property, written from this mod's calls.
package net.minecraft.world.level.block.state.properties;

import java.util.function.Function;

public class Property<T extends Comparable<T>> {
    private final String name;
    private final Function<String, T> parser;

    protected Property(String name, Function<String, T> parser) { this.name = name; this.parser = parser; }

    public String getName() { return name; }
    /**
     * Returns T itself, where Minecraft's getValue(String) returns an Optional.
     */
    public T parse(String text) { return parser.apply(text); }
    @Override public String toString() { return name; }
}
