/*
 * Makes one random terrain change near a player per call and returns 1 when it changed something,
 * otherwise 0. Each public method runs tick in its own mode. tick picks a position through
 * WarpEffects.random, using radius 8 for decay and swamp and 16 for snow and mushrooms, and
 * accepts only positions with at least one neighbour that does not render solid. It reads the
 * block at that position and the blocks above and below it. It then tests that mode's cases in
 * order, and the first case that applies makes its change and returns. The DECAY table is built
 * once in the static initializer and is used by decay and by two swamp cases.
 */
package dev.pelnolio.warptheory;

import dev.pelnolio.warptheory.runtime.EffectTypes;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.animal.MushroomCow;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.BonemealableBlock;
import net.minecraft.world.level.block.BushBlock;
import net.minecraft.world.level.block.LevelEvent;
import net.minecraft.world.level.block.SaplingBlock;
import net.minecraft.world.level.block.SnowLayerBlock;
import net.minecraft.world.level.block.VineBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public final class TerrainEffects {
    /**
     * Maps each block to the block it degrades into, so repeated hits form chains such as stone to
     * cobblestone to gravel to sand to air.
     */
    private static final Map<Block, Block> DECAY = new HashMap<>();
    static {
        for (Block[] pair : new Block[][] {
                {Blocks.GRASS_BLOCK, Blocks.DIRT}, {Blocks.DIRT, Blocks.SAND}, {Blocks.COARSE_DIRT, Blocks.SAND}, {Blocks.PODZOL, Blocks.DIRT},
                {Blocks.STONE, Blocks.COBBLESTONE}, {Blocks.COBBLESTONE, Blocks.GRAVEL}, {Blocks.SANDSTONE, Blocks.SAND}, {Blocks.GRAVEL, Blocks.SAND},
                {Blocks.SAND, Blocks.AIR}, {Blocks.LAVA, Blocks.COBBLESTONE}, {Blocks.WATER, Blocks.AIR}, {Blocks.SNOW_BLOCK, Blocks.WATER},
                {Blocks.SNOW, Blocks.AIR}, {Blocks.ICE, Blocks.WATER}, {Blocks.CLAY, Blocks.SAND}, {Blocks.MYCELIUM, Blocks.GRASS_BLOCK},
                {Blocks.TERRACOTTA, Blocks.CLAY}, {Blocks.NETHER_QUARTZ_ORE, Blocks.NETHERRACK}, {Blocks.NETHERRACK, Blocks.COBBLESTONE},
                {Blocks.SOUL_SAND, Blocks.SAND}, {Blocks.GLOWSTONE, Blocks.COBBLESTONE}, {Blocks.BROWN_MUSHROOM_BLOCK, Blocks.DIRT},
                {Blocks.RED_MUSHROOM_BLOCK, Blocks.DIRT}, {Blocks.END_STONE, Blocks.COBBLESTONE}, {Blocks.OBSIDIAN, Blocks.COBBLESTONE}
        }) DECAY.put(pair[0], pair[1]);
        for (Block ore : List.of(Blocks.COAL_ORE, Blocks.DIAMOND_ORE, Blocks.EMERALD_ORE, Blocks.GOLD_ORE, Blocks.IRON_ORE,
                Blocks.LAPIS_ORE, Blocks.REDSTONE_ORE)) DECAY.put(ore, Blocks.STONE);
        // Adds each dye colour's stained terracotta, looked up by registry name, and maps it to
        // plain terracotta.
        for (DyeColor color : DyeColor.values()) {
            Block stained = BuiltInRegistries.BLOCK.get(ResourceLocation.fromNamespaceAndPath("minecraft", color.getName() + "_terracotta"));
            DECAY.put(stained, Blocks.TERRACOTTA);
        }
    }
    private TerrainEffects() {}
    private enum Terrain { DECAY, SWAMP, SNOW, MUSHROOMS }
    public static int decay(ServerPlayer player) { return tick(player, Terrain.DECAY); }
    public static int swamp(ServerPlayer player) { return tick(player, Terrain.SWAMP); }
    public static int snow(ServerPlayer player) { return tick(player, Terrain.SNOW); }
    public static int mushrooms(ServerPlayer player) { return tick(player, Terrain.MUSHROOMS); }

    private static int tick(ServerPlayer player, Terrain terrain) {
        ServerLevel level = player.serverLevel();
        RandomSource random = player.getRandom();
        var pos = WarpEffects.random(player, terrain == Terrain.DECAY || terrain == Terrain.SWAMP ? 8 : 16,
                candidate -> Arrays.stream(Direction.values()).anyMatch(direction -> !level.getBlockState(candidate
                        .relative(direction)).isSolidRender(level, candidate.relative(direction))));
        if (pos == null) return 0;
        BlockState state = level.getBlockState(pos), below = level.getBlockState(pos.below()),
                above = level.getBlockState(pos.above());

        if (terrain == Terrain.DECAY) {
            Block replacement = DECAY.get(state.getBlock());
            // Log and leaf tags and bush blocks take precedence over the table: logs become dirt,
            // and leaves and bushes are removed.
            if (state.is(BlockTags.LOGS)) replacement = Blocks.DIRT;
            else if (state.is(BlockTags.LEAVES) || state.getBlock() instanceof BushBlock) replacement = Blocks.AIR;
            if (replacement == null) return 0;
            level.setBlockAndUpdate(pos, replacement.defaultBlockState());
            // Break particles play only when the block is removed.
            if (replacement == Blocks.AIR) level.levelEvent(LevelEvent.PARTICLES_DESTROY_BLOCK, pos, Block.getId(state));
            return 1;
        }

        if (terrain == Terrain.MUSHROOMS) {
            if (state.isAir() && below.isSolidRender(level, pos.below())) {
                // nextInt(99) gives 0 to 98: 0 places a vishroom (1 in 99), even values 2 to 98
                // place a brown mushroom (49 in 99), and odd values place a red one (49 in 99).
                int choice = random.nextInt(99);
                Block mushroom = choice == 0 ? BuiltInRegistries.BLOCK.get(ResourceLocation.fromNamespaceAndPath("thaumcraft", "vishroom")) : choice % 2 == 0 ? Blocks.BROWN_MUSHROOM : Blocks.RED_MUSHROOM;
                return level.setBlockAndUpdate(pos, mushroom.defaultBlockState()) ? 1 : 0;
            }
            if ((state.is(Blocks.GRASS_BLOCK) || state.is(Blocks.DIRT)) && above.isAir())
                return level.setBlockAndUpdate(pos, Blocks.MYCELIUM.defaultBlockState()) ? 1 : 0;
            // Checks cows within one block of the position; the exact-class test skips subclasses,
            // so a MushroomCow, being a Cow subclass, is never converted again.
            for (Cow cow : level.getEntitiesOfClass(Cow.class, new AABB(pos).inflate(1)))
                if (cow.getClass() == Cow.class) {
                    MushroomCow mooshroom = EntityType.MOOSHROOM.create(level);
                    if (mooshroom == null) continue;
                    mooshroom.moveTo(cow.getX(), cow.getY(), cow.getZ(), cow.getYRot(), cow.getXRot());
                    mooshroom.setAge(cow.getAge());
                    // The original cow is discarded only after the mooshroom, with the cow's
                    // position, rotation and age, has been added.
                    if (level.addFreshEntity(mooshroom)) { cow.discard(); return 1; }
                }
        }

        if (terrain == Terrain.SNOW) {
            // Snow is not placed on a full snow block, so the layer growth below is what turns
            // snow back into blocks.
            if (state.isAir() && below.isSolidRender(level, pos.below()) && !below.is(Blocks.SNOW_BLOCK)) return level.setBlockAndUpdate(pos, Blocks.SNOW.defaultBlockState()) ? 1 : 0;
            if (state.is(Blocks.SNOW)) {
                int layers = state.getValue(SnowLayerBlock.LAYERS);
                // Layers grow one at a time up to MAX_HEIGHT; at the maximum the layer becomes a
                // snow block instead.
                return level.setBlockAndUpdate(pos, layers < SnowLayerBlock.MAX_HEIGHT ? state.setValue(SnowLayerBlock.LAYERS, layers + 1) : Blocks.SNOW_BLOCK.defaultBlockState()) ? 1 : 0;
            }
            if (state.is(Blocks.WATER) && above.isAir()) return level.setBlockAndUpdate(pos, Blocks.ICE.defaultBlockState()) ? 1 : 0;
            if ((below.is(Blocks.ICE) || below.is(Blocks.SNOW_BLOCK) || below.is(Blocks.SNOW)) && state.isAir() && above.isAir()) {
                var golem = EntityType.SNOW_GOLEM.create(level);
                if (golem != null) {
                    golem.moveTo(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
                    // The golem gets fire resistance for 72_000 ticks, which is one hour at 20
                    // ticks per second.
                    golem.addEffect(new MobEffectInstance(EffectTypes.FIRE_RESISTANCE, 72_000));
                    return level.addFreshEntity(golem) ? 1 : 0;
                }
            }
        }

        if (terrain == Terrain.SWAMP) {
            // The lily pad goes into the air block above the water, not into the water.
            if (state.is(Blocks.WATER) && above.isAir()) return level.setBlockAndUpdate(pos.above(), Blocks.LILY_PAD.defaultBlockState()) ? 1 : 0;
            if (state.getBlock() instanceof SaplingBlock sapling) { sapling.advanceTree(level, pos, state, random); return 1; }
            if (state.is(BlockTags.LEAVES) || state.is(BlockTags.LOGS)) {
                // Tries up to 6 random horizontal sides and places a vine facing back toward this
                // block where the side is empty and the vine can survive.
                for (int attempt = 0; attempt < 6; attempt++) {
                    Direction face = Direction.from2DDataValue(random.nextInt(4));
                    BlockPos side = pos.relative(face);
                    BlockState vine = Blocks.VINE.defaultBlockState().setValue(VineBlock.getPropertyForFace(face.getOpposite()), true);
                    if (level.isEmptyBlock(side) && vine.canSurvive(level, side))
                        return level.setBlockAndUpdate(side, vine) ? 1 : 0;
                }
                return 0;
            }
            // Half the time, on dirt, grass or podzol with air above: 1 in 2 plants a random
            // sapling on top, 1 in 4 applies bonemeal if the block accepts it, and otherwise the
            // block becomes podzol.
            if (random.nextBoolean() && (state.is(Blocks.DIRT) || state.is(Blocks.GRASS_BLOCK) || state.is(Blocks.PODZOL)) && above.isAir()) {
                if (random.nextBoolean()) {
                    Block[] flora = {Blocks.OAK_SAPLING, Blocks.SPRUCE_SAPLING, Blocks.BIRCH_SAPLING, Blocks.JUNGLE_SAPLING,
                            Blocks.ACACIA_SAPLING, Blocks.DARK_OAK_SAPLING};
                    return level.setBlockAndUpdate(pos.above(), flora[random.nextInt(flora.length)].defaultBlockState()) ? 1 : 0;
                }
                if (random.nextBoolean() && state.getBlock() instanceof BonemealableBlock bonemealable) {
                    bonemealable.performBonemeal(level, random, pos, state);
                    return 1;
                }
                return level.setBlockAndUpdate(pos, Blocks.PODZOL.defaultBlockState()) ? 1 : 0;
            }
            // True only when every side except up renders solid or is water, i.e. the position is
            // an enclosed pocket.
            boolean exposed = Arrays.stream(Direction.values()).filter(direction -> direction != Direction.UP)
                    .allMatch(direction -> level.getBlockState(pos.relative(direction)).isSolidRender(level, pos.relative(direction))
                            || level.getBlockState(pos.relative(direction)).is(Blocks.WATER));
            if (random.nextBoolean() && exposed && (state.isAir() || DECAY.containsKey(state.getBlock())) && (above.isAir()
                    || above.is(BlockTags.LOGS) || above.getBlock() instanceof BushBlock)) {
                // A log directly above is copied down into the pocket; otherwise the pocket fills
                // with water.
                return level.setBlockAndUpdate(pos, above.is(BlockTags.LOGS) ? above : Blocks.WATER.defaultBlockState()) ? 1 : 0;
            }
            // Solid decayable blocks other than dirt and grass become dirt when covered by a solid
            // block, otherwise grass or podzol at even odds.
            if (DECAY.containsKey(state.getBlock()) && state.isSolidRender(level, pos) && !state.is(Blocks.DIRT) && !state.is(Blocks.GRASS_BLOCK)) {
                Block replacement = above.isSolidRender(level, pos.above()) ? Blocks.DIRT : (random.nextBoolean() ? Blocks.GRASS_BLOCK : Blocks.PODZOL);
                return level.setBlockAndUpdate(pos, replacement.defaultBlockState()) ? 1 : 0;
            }
        }
        return 0;
    }
}
