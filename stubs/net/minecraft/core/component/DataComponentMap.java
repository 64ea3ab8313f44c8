// Stand-in for Minecraft's DataComponentMap, written from this mod's calls.
package net.minecraft.core.component;

import java.util.HashMap;
import java.util.Map;

/**
 * Mutable here, where Minecraft's DataComponentMap is an immutable interface and writes go through
 * PatchedDataComponentMap.
 */
public final class DataComponentMap {
    private final Map<DataComponentType<?>, Object> values = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<? extends T> type) { return (T) values.get(type); }
    public <T> T getOrDefault(DataComponentType<? extends T> type, T fallback) {
        T value = get(type);
        return value == null ? fallback : value;
    }
    public <T> void set(DataComponentType<T> type, T value) {
        if (value == null) values.remove(type); else values.put(type, value);
    }
    public DataComponentMap copy() {
        DataComponentMap copy = new DataComponentMap();
        copy.values.putAll(values);
        return copy;
    }
}
