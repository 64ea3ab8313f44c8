// Stand-in for NeoForge's RegistryManager, written from this mod's calls.
package net.neoforged.neoforge.registries;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.registries.datamaps.DataMapType;

public final class RegistryManager {
    private static final Map<ResourceLocation, Map<ResourceLocation, DataMapType<?, ?>>> DATA_MAPS = new HashMap<>();

    @SuppressWarnings("unchecked")
    public static <R, T> DataMapType<R, T> getDataMap(ResourceKey<? extends Registry<R>> registry, ResourceLocation id) {
        return (DataMapType<R, T>) DATA_MAPS.getOrDefault(registry.location(), Map.of()).get(id);
    }

    public static void register(DataMapType<?, ?> type) {
        if (DATA_MAPS.computeIfAbsent(type.registryKey().location(), key -> new HashMap<>()).putIfAbsent(type.id(), type) != null)
            throw new IllegalStateException("Duplicate data map type " + type.id());
    }
}
