// Stand-in for NeoForge's AdvancedDataMapType, written from this mod's calls.
package net.neoforged.neoforge.registries.datamaps;

import com.mojang.datafixers.util.Either;
import com.mojang.serialization.Codec;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public class AdvancedDataMapType<R, T> extends DataMapType<R, T> {
    public interface DataMapValueMerger<R, T> {
        T merge(Registry<R> registry, Either<TagKey<R>, ResourceKey<R>> first, T firstValue, Either<TagKey<R>, ResourceKey<R>> second, T secondValue);
    }

    private AdvancedDataMapType(Builder<T, R> b) { super(b); }

    public static <T, R> Builder<T, R> builder(ResourceLocation id, ResourceKey<Registry<R>> registry, Codec<T> codec) { return new Builder<>(id, registry, codec); }

    public static class Builder<T, R> extends DataMapType.Builder<T, R> {
        /**
         * Stored but never applied here, while NeoForge uses the merger to combine values given
         * for the same entry.
         */
        private DataMapValueMerger<R, T> merger;

        protected Builder(ResourceLocation id, ResourceKey<Registry<R>> registry, Codec<T> codec) { super(id, registry, codec); }
        public Builder<T, R> merger(DataMapValueMerger<R, T> merger) { this.merger = merger; return this; }
        @Override public AdvancedDataMapType<R, T> build() { return new AdvancedDataMapType<>(this); }
    }
}
