// Stand-in for NeoForge's DataMapType, written from this mod's calls.
package net.neoforged.neoforge.registries.datamaps;

import com.mojang.serialization.Codec;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class DataMapType<R, T> {
    private final ResourceLocation id;
    private final ResourceKey<Registry<R>> registryKey;
    private final Codec<T> codec;

    protected DataMapType(Builder<T, R> b) { id = b.id; registryKey = b.registryKey; codec = b.codec; }

    public static <T, R> Builder<T, R> builder(ResourceLocation id, ResourceKey<Registry<R>> registry, Codec<T> codec) { return new Builder<>(id, registry, codec); }
    public ResourceLocation id() { return id; }
    public ResourceKey<Registry<R>> registryKey() { return registryKey; }
    public Codec<T> codec() { return codec; }

    public static class Builder<T, R> {
        protected final ResourceLocation id;
        protected final ResourceKey<Registry<R>> registryKey;
        protected final Codec<T> codec;

        protected Builder(ResourceLocation id, ResourceKey<Registry<R>> registryKey, Codec<T> codec) { this.id = id; this.registryKey = registryKey; this.codec = codec; }
        /**
         * Both arguments are ignored here, while NeoForge records the network codec and the
         * mandatory flag so that the map is synced to clients.
         */
        public Builder<T, R> synced(Codec<T> networkCodec, boolean mandatory) { return this; }
        public DataMapType<R, T> build() { return new DataMapType<>(this); }
    }
}
