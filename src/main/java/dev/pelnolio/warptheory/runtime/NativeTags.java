/*
 * Re-exports NeoForge's shared tag keys so that other code names them from one place. The keys are
 * grouped by registry kind: damage types, blocks and biomes.
 */
package dev.pelnolio.warptheory.runtime;

import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.common.Tags;

public final class NativeTags {
    private NativeTags() {
    }

    public static final class DamageTypes {
        public static final TagKey<DamageType> IS_MAGIC = Tags.DamageTypes.IS_MAGIC;
    }

    public static final class Blocks {
        public static final TagKey<Block> ORES = Tags.Blocks.ORES;
    }

    public static final class Biomes {
        public static final TagKey<Biome> IS_END = Tags.Biomes.IS_END;
        public static final TagKey<Biome> IS_NETHER = Tags.Biomes.IS_NETHER;
        public static final TagKey<Biome> IS_SPOOKY = Tags.Biomes.IS_SPOOKY;
        public static final TagKey<Biome> IS_MAGICAL = Tags.Biomes.IS_MAGICAL;
    }

    /**
     * Sits at the top level rather than in an Items group, and is read through NativeTags
     * directly.
     */
    public static final TagKey<Item> RAW_MATERIALS = Tags.Items.RAW_MATERIALS;
}
