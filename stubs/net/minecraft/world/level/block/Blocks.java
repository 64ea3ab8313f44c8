// Stand-in for Minecraft's Blocks, written from this mod's calls.
package net.minecraft.world.level.block;

import java.util.function.Function;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;

public final class Blocks {
    /**
     * No block here sets a strength, so every block has zero destroy time and resistance, unlike
     * vanilla.
     */
    public static final Block AIR = register("air", Block::new, Properties.of().air());
    public static final Block STONE = solid("stone");
    public static final Block GRASS_BLOCK = register("grass_block", GrassBlock::new, Properties.of());
    public static final Block DIRT = solid("dirt");
    public static final Block COARSE_DIRT = solid("coarse_dirt");
    public static final Block PODZOL = solid("podzol");
    public static final Block COBBLESTONE = solid("cobblestone");
    public static final Block SANDSTONE = solid("sandstone");
    public static final Block GRAVEL = solid("gravel");
    public static final Block SAND = solid("sand");
    /**
     * Lava and water are plain blocks here, not vanilla's liquid block class with fluid level
     * states.
     */
    public static final Block LAVA = register("lava", Block::new, Properties.of().liquid());
    public static final Block WATER = register("water", Block::new, Properties.of().liquid());
    public static final Block SNOW_BLOCK = solid("snow_block");
    public static final Block SNOW = register("snow", SnowLayerBlock::new, Properties.of());
    public static final Block ICE = register("ice", Block::new, Properties.of().noOcclusion());
    public static final Block CLAY = solid("clay");
    public static final Block MYCELIUM = solid("mycelium");
    public static final Block TERRACOTTA = solid("terracotta");
    public static final Block NETHER_QUARTZ_ORE = solid("nether_quartz_ore");
    public static final Block NETHERRACK = solid("netherrack");
    public static final Block SOUL_SAND = solid("soul_sand");
    public static final Block GLOWSTONE = solid("glowstone");
    public static final Block BROWN_MUSHROOM_BLOCK = solid("brown_mushroom_block");
    public static final Block RED_MUSHROOM_BLOCK = solid("red_mushroom_block");
    public static final Block END_STONE = solid("end_stone");
    public static final Block OBSIDIAN = solid("obsidian");
    public static final Block COAL_ORE = solid("coal_ore");
    public static final Block DIAMOND_ORE = solid("diamond_ore");
    public static final Block EMERALD_ORE = solid("emerald_ore");
    public static final Block GOLD_ORE = solid("gold_ore");
    public static final Block IRON_ORE = solid("iron_ore");
    public static final Block LAPIS_ORE = solid("lapis_ore");
    public static final Block REDSTONE_ORE = solid("redstone_ore");
    public static final Block OAK_LOG = solid("oak_log");
    public static final Block OAK_LEAVES = register("oak_leaves", Block::new, Properties.of().noOcclusion());
    public static final Block SHORT_GRASS = register("short_grass", BushBlock::new, Properties.of());
    public static final Block BROWN_MUSHROOM = register("brown_mushroom", BushBlock::new, Properties.of());
    public static final Block RED_MUSHROOM = register("red_mushroom", BushBlock::new, Properties.of());
    public static final Block LILY_PAD = register("lily_pad", BushBlock::new, Properties.of());
    public static final Block VINE = register("vine", VineBlock::new, Properties.of());
    public static final Block OAK_SAPLING = sapling("oak_sapling");
    public static final Block SPRUCE_SAPLING = sapling("spruce_sapling");
    public static final Block BIRCH_SAPLING = sapling("birch_sapling");
    public static final Block JUNGLE_SAPLING = sapling("jungle_sapling");
    public static final Block ACACIA_SAPLING = sapling("acacia_sapling");
    public static final Block DARK_OAK_SAPLING = sapling("dark_oak_sapling");
    public static final Block CHEST = register("chest", ChestBlock::new, Properties.of());

    static {
        // These are the only tag memberships in this stub, whereas vanilla's logs and leaves tags,
        // like its other tags, hold many more blocks.
        OAK_LOG.tags.add(BlockTags.LOGS);
        OAK_LEAVES.tags.add(BlockTags.LEAVES);
        // The sixteen dyed terracottas are registered by name but are kept in no field, unlike
        // vanilla.
        for (DyeColor color : DyeColor.values()) solid(color.getName() + "_terracotta");
    }

    private static Block solid(String name) { return register(name, Block::new, Properties.of()); }
    private static Block sapling(String name) { return register(name, SaplingBlock::new, Properties.of()); }
    private static Block register(String name, Function<Properties, Block> factory, Properties properties) {
        Block block = factory.apply(properties);
        BuiltInRegistries.BLOCK.register(ResourceLocation.withDefaultNamespace(name), block);
        return block;
    }

    private Blocks() {
    }
}
