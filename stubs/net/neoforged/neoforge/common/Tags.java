// Stand-in for NeoForge's Tags, written from this mod's calls.
package net.neoforged.neoforge.common;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;

public final class Tags {
    private static <T> TagKey<T> c(ResourceKey<? extends Registry<T>> registry, String path) {
        return TagKey.create(registry, ResourceLocation.fromNamespaceAndPath("c", path));
    }

    public static final class Items { public static final TagKey<Item> RAW_MATERIALS = c(Registries.ITEM, "raw_materials"); }
    public static final class Blocks { public static final TagKey<Block> ORES = c(Registries.BLOCK, "ores"); }
    public static final class DamageTypes { public static final TagKey<DamageType> IS_MAGIC = c(Registries.DAMAGE_TYPE, "is_magic"); }

    public static final class Biomes {
        public static final TagKey<Biome> IS_END = c(Registries.BIOME, "is_end");
        public static final TagKey<Biome> IS_NETHER = c(Registries.BIOME, "is_nether");
        public static final TagKey<Biome> IS_SPOOKY = c(Registries.BIOME, "is_spooky");
        public static final TagKey<Biome> IS_MAGICAL = c(Registries.BIOME, "is_magical");
    }
}
