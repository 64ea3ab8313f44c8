// Stand-in for Mojang Brigadier's CommandContext, written from this mod's calls.
package com.mojang.brigadier.context;

import java.util.List;
import java.util.Map;

public record CommandContext<S>(S getSource, String getInput, Map<String, Object> arguments, List<ParsedCommandNode<S>> getNodes) {
    @SuppressWarnings("unchecked")
    public <V> V getArgument(String name, Class<V> clazz) {
        Object value = arguments.get(name);
        if (value == null) throw new IllegalArgumentException("No such argument '" + name + "' exists on this command");
        // Brigadier throws IllegalArgumentException when the stored value is not of clazz, but
        // this stub ignores clazz and casts unchecked.
        return (V) value;
    }
}
