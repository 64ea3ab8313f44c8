// Stand-in for Minecraft's Holder, written from this mod's calls.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.registries.datamaps.DataMapType;

public interface Holder<T> {
    T value();

    @SuppressWarnings("unchecked")
    default <A> A getData(DataMapType<T, A> type) {
        return this instanceof Reference<T> reference ? (A) reference.dataMaps.get(type.id()) : null;
    }

    static <T> Holder<T> direct(T value) { return () -> value; }

    final class Reference<T> implements Holder<T> {
        private final ResourceKey<T> key;
        private final T value;
        /**
         * Filled by hand here, where NeoForge takes a reference's data maps from its registry,
         * loaded with datapacks.
         */
        public final Map<ResourceLocation, Object> dataMaps = new HashMap<>();

        public Reference(ResourceKey<T> key, T value) { this.key = key; this.value = value; }
        public ResourceKey<T> key() { return key; }
        @Override public T value() { return value; }
    }
}
