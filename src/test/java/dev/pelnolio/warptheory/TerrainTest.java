/*
 * Drives the random terrain effects of TerrainEffects against a Boot test world and checks the
 * blocks and entities they leave behind. Each effect is called in a capped loop until every
 * expected outcome has shown up, and the test then asserts that it did, so a missing outcome fails
 * instead of looping forever. The changes helper takes a snapshot of a box around the player
 * before one call and diffs it after the call. That diff lets the decay test check each changed
 * block against an expected mapping. The world-hole test instead runs the /warptheory fall command
 * and ticks the server to watch the blocks come back after the player leaves and returns.
 */
package dev.pelnolio.warptheory;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.Map;
import java.util.function.ToIntFunction;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.animal.MushroomCow;
import net.minecraft.world.entity.animal.SnowGolem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SnowLayerBlock;
import net.minecraft.world.level.block.VineBlock;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.Test;

class TerrainTest {
    /** Runs the effect once and answers each block near the surface within 8 of the player that it changed, as before and after. */
    private static Map<BlockPos, BlockState[]> changes(Boot boot, ToIntFunction<ServerPlayer> effect) {
        Level level = boot.server.overworld();
        Map<BlockPos, BlockState> before = new HashMap<>();
        // The box spans x and z from -8 to 8 and y from -4 to 1, which is 17 by 6 by 17, so 1734
        // positions are read before the call and again after it.
        for (BlockPos pos : BlockPos.betweenClosed(boot.player.blockPosition().offset(-8, -4, -8), boot.player.blockPosition().offset(8, 1, 8)))
            before.put(pos, level.getBlockState(pos));
        // The int the effect returns is ignored here; only differences in block state count.
        effect.applyAsInt(boot.player);
        Map<BlockPos, BlockState[]> changed = new HashMap<>();
        // Comparing with BlockState.equals means a change of one property, such as a snow layer
        // count, also counts as a change. A block that the effect changed and then set back to its
        // old state does not appear in the result.
        before.forEach((pos, state) -> { if (!level.getBlockState(pos).equals(state)) changed.put(pos, new BlockState[] {state, level.getBlockState(pos)}); });
        return changed;
    }

    @Test
    void decayWalksItsChainsAndOverridesLogsLeavesAndBushes() {
        Boot boot = new Boot();
        var level = boot.server.overworld();
        BlockPos origin = boot.player.blockPosition();
        // These blocks sit beside the player's feet and under a diagonal neighbour, so every key
        // of the chain below has a block inside the scanned box.
        level.setBlock(origin.offset(1, 0, 0), Blocks.OAK_LOG.defaultBlockState(), 3);
        level.setBlock(origin.offset(-1, 0, 0), Blocks.OAK_LEAVES.defaultBlockState(), 3);
        level.setBlock(origin.offset(0, 0, 1), Blocks.OAK_SAPLING.defaultBlockState(), 3);
        level.setBlock(origin.offset(0, -1, -1), Blocks.STONE.defaultBlockState(), 3);
        // Each block that changes must turn into exactly its entry here: grass goes to dirt, dirt
        // to sand and sand to air. A changed block that is missing from this map looks up null and
        // fails the equality check.
        Map<Block, Block> chain = Map.of(Blocks.GRASS_BLOCK, Blocks.DIRT, Blocks.DIRT, Blocks.SAND, Blocks.SAND, Blocks.AIR, Blocks.STONE, Blocks.COBBLESTONE,
                Blocks.COBBLESTONE, Blocks.GRAVEL, Blocks.GRAVEL, Blocks.SAND, Blocks.OAK_LOG, Blocks.DIRT, Blocks.OAK_LEAVES, Blocks.AIR, Blocks.OAK_SAPLING, Blocks.AIR);
        var seen = new java.util.HashSet<Block>();
        // Runs up to 20000 rounds and stops early once every key has been seen changing. Each
        // round starts from the world the last round left, so later links such as cobblestone to
        // gravel can be reached from blocks the effect made itself.
        for (int i = 0; i < 20000; i++) {
            for (BlockState[] change : changes(boot, TerrainEffects::decay).values()) {
                assertEquals(chain.get(change[0].getBlock()), change[1].getBlock(), change[0].toString());
                seen.add(change[0].getBlock());
            }
            if (seen.containsAll(chain.keySet())) break;
        }
        assertTrue(seen.containsAll(chain.keySet()), seen.toString());
        // Only one such line is needed across all the rounds, not one line for each change.
        assertTrue(level.log.stream().anyMatch(line -> line.startsWith("level event 2001")));
    }

    @Test
    void snowGrowsLayersIntoABlockAndFreezesWater() {
        Boot boot = new Boot();
        var level = boot.server.overworld();
        // The snow layer sits at the player's feet, and the water sits one block down and one
        // block east.
        BlockPos layer = boot.player.blockPosition(), water = boot.player.blockPosition().offset(1, -1, 0);
        level.setBlock(layer, Blocks.SNOW.defaultBlockState(), 3);
        level.setBlock(water, Blocks.WATER.defaultBlockState(), 3);
        // Starts at 1 because the default state of Blocks.SNOW has a single layer.
        int layers = 1;
        // The loop ends as soon as the spot stops being a snow layer, or after 200000 calls.
        for (int i = 0; i < 200000 && level.getBlockState(layer).is(Blocks.SNOW); i++) {
            TerrainEffects.snow(boot.player);
            BlockState state = level.getBlockState(layer);
            // Every observed change in the layer count must be exactly one more than the last
            // count. For example, seeing 3 right after 1 fails, and so does any drop in layers.
            if (state.is(Blocks.SNOW) && state.getValue(SnowLayerBlock.LAYERS) != layers) assertEquals(++layers, state.getValue(SnowLayerBlock.LAYERS));
        }
        // Eight is the highest LAYERS value, so reaching it proves that each step from 1 to 8 was
        // seen before the layer became a full block.
        assertEquals(8, layers);
        assertTrue(level.getBlockState(layer).is(Blocks.SNOW_BLOCK));
        // Freezing and the golem are each waited for with their own 200000-call cap, after the
        // layers are done.
        for (int i = 0; i < 200000 && !level.getBlockState(water).is(Blocks.ICE); i++) TerrainEffects.snow(boot.player);
        assertTrue(level.getBlockState(water).is(Blocks.ICE));
        // new AABB(BlockPos) covers just the one block above the water, so the golem must stand
        // right on the ice.
        for (int i = 0; i < 200000 && level.getEntitiesOfClass(SnowGolem.class, new AABB(water.above())).isEmpty(); i++) TerrainEffects.snow(boot.player);
        assertFalse(level.getEntitiesOfClass(SnowGolem.class, new AABB(water.above())).isEmpty());
    }

    @Test
    void swampPlacesLilyPadsVinesAndContainedWater() {
        Boot boot = new Boot();
        var level = boot.server.overworld();
        // The log is placed in the air, two blocks up and one block west, so that its four sides
        // are open for vines.
        BlockPos pond = boot.player.blockPosition().offset(1, -1, 0), log = boot.player.blockPosition().offset(-1, 2, 0);
        level.setBlock(pond, Blocks.WATER.defaultBlockState(), 3);
        level.setBlock(log, Blocks.OAK_LOG.defaultBlockState(), 3);
        BlockPos vine = null;
        boolean pad = false;
        // A vine may take the spot above the pond first, so any lily pad on water counts.
        for (int i = 0; i < 200000 && !(pad && vine != null); i++) {
            TerrainEffects.swamp(boot.player);
            // Only the four horizontal neighbours of the log are checked, and the last one found
            // holding a vine is kept.
            for (Direction side : new Direction[] {Direction.NORTH, Direction.SOUTH, Direction.EAST, Direction.WEST})
                if (level.getBlockState(log.relative(side)).is(Blocks.VINE)) vine = log.relative(side);
            // The scan around the pond covers 19 by 18 by 19 blocks, which is 6498 reads, so it
            // runs only when i is 999, 1999 and so on. A lily pad can therefore be noticed up to
            // 999 calls after it appears.
            if (i % 1000 == 999) for (BlockPos pos : BlockPos.betweenClosed(pond.offset(-9, -8, -9), pond.offset(9, 9, 9)))
                pad |= level.getBlockState(pos).is(Blocks.LILY_PAD) && level.getBlockState(pos.below()).is(Blocks.WATER);
        }
        assertTrue(pad);
        BlockState placed = level.getBlockState(vine);
        // These are copied into locals the lambda can capture, because vine is reassigned in the
        // loop and so is not effectively final.
        BlockPos at = vine;
        // The vine must have at least one face property set toward a log or leaves block beside
        // it.
        assertTrue(java.util.Arrays.stream(new Direction[] {Direction.NORTH, Direction.SOUTH, Direction.EAST, Direction.WEST}).anyMatch(d ->
                placed.getValue(VineBlock.getPropertyForFace(d)) && (level.getBlockState(at.relative(d)).is(BlockTags.LOGS) || level.getBlockState(at.relative(d)).is(BlockTags.LEAVES))));
        // Every water block except the pond the test placed must have solid-render blocks or water
        // below it and on all four sides. The block above is not checked.
        int water = 0;
        for (BlockPos pos : BlockPos.betweenClosed(boot.player.blockPosition().offset(-8, -8, -8), boot.player.blockPosition().offset(8, 8, 8))) {
            if (!level.getBlockState(pos).is(Blocks.WATER) || pos.equals(pond)) continue;
            water++;
            for (Direction d : new Direction[] {Direction.DOWN, Direction.NORTH, Direction.SOUTH, Direction.EAST, Direction.WEST})
                assertTrue(level.getBlockState(pos.relative(d)).isSolidRender(level, pos) || level.getBlockState(pos.relative(d)).is(Blocks.WATER), pos.toString());
        }
        assertTrue(water > 0);
    }

    @Test
    void mushroomsSpreadAndTurnOnlyPlainCowsIntoMooshrooms() {
        Boot boot = new Boot();
        var level = boot.server.overworld();
        Cow cow = EntityType.COW.create(level);
        cow.moveTo(boot.player.getX(), 64, boot.player.getZ());
        // A negative age makes the cow a baby. The test reads the age back from the new mooshroom
        // to prove that the conversion keeps it.
        cow.setAge(-100);
        // This mooshroom already exists before any calls and must never be removed, which shows
        // that only plain cows convert.
        MushroomCow old = EntityType.MOOSHROOM.create(level);
        old.moveTo(boot.player.getX(), 64, boot.player.getZ());
        level.addFreshEntity(cow);
        level.addFreshEntity(old);
        // The test treats the cow's removal as its conversion and stops there, or after 30000
        // calls.
        for (int i = 0; i < 30000 && !cow.isRemoved(); i++) TerrainEffects.mushrooms(boot.player);
        assertTrue(cow.isRemoved() && !old.isRemoved());
        // Exactly one mooshroom other than the old one must exist, so the cow was replaced once
        // and not duplicated.
        var mooshrooms = level.getAllEntities().stream().filter(e -> e instanceof MushroomCow && e != old).toList();
        assertEquals(1, mooshrooms.size());
        assertEquals(-100, ((MushroomCow) mooshrooms.get(0)).getAge());
        // After 2000 more calls, mycelium must appear in a 33 by 2 by 33 box covering feet level
        // and the layer below it.
        for (int i = 0; i < 2000; i++) TerrainEffects.mushrooms(boot.player);
        assertTrue(java.util.stream.StreamSupport.stream(BlockPos.betweenClosed(boot.player.blockPosition().offset(-16, -1, -16), boot.player.blockPosition().offset(16, 0, 16)).spliterator(), false)
                .anyMatch(pos -> level.getBlockState(pos).is(Blocks.MYCELIUM)));
        // Compares by registry id, so the test needs no class for this block.
        ResourceLocation vishroom = ResourceLocation.fromNamespaceAndPath("thaumcraft", "vishroom");
        boolean placed = false;
        // The 33 by 33 scan at feet level runs only after a call that returned 1. Calls that
        // return anything else are not scanned.
        for (int i = 0; i < 200000 && !placed; i++)
            if (TerrainEffects.mushrooms(boot.player) == 1) for (BlockPos pos : BlockPos.betweenClosed(boot.player.blockPosition().offset(-16, 0, -16), boot.player.blockPosition().offset(16, 0, 16)))
                placed |= vishroom.equals(BuiltInRegistries.BLOCK.getKey(level.getBlockState(pos).getBlock()));
        assertTrue(placed);
    }

    @Test
    void worldHoleEmptiesTheColumnAndRestoresBlocksEntitiesAndThePlayer() {
        // WORLD_HOLE is true only while Boot is built and is set back to false right after, so the
        // rest of this test runs with it off. The command below still succeeds.
        WarpConfig.WORLD_HOLE.set(true);
        Boot boot = new Boot();
        WarpConfig.WORLD_HOLE.set(false);
        var level = boot.server.overworld();
        BlockPos origin = boot.player.blockPosition(), chest = origin.offset(2, 0, 2), marked = origin.offset(-5, 0, -5);
        level.setBlock(chest, Blocks.CHEST.defaultBlockState(), 3);
        ((ChestBlockEntity) level.getBlockEntity(chest)).setItem(4, new ItemStack(Items.BONE, 3));
        // This block is already a vanishing block before the hole opens, and it must still be one
        // after the restore.
        level.setBlock(marked, VanishingBlock.VANISH.get().defaultBlockState(), 3);
        // The first fall returns 1. A second fall right after returns 0 while the first hole is
        // active.
        assertEquals(1, boot.command("/warptheory fall"));
        assertEquals(0, boot.command("/warptheory fall"));
        // Spot checks on the hole: the chest, the block under the feet, one block 100 below the
        // feet, and one at (-5, -1, 4) must all have become vanishing blocks.
        for (BlockPos pos : new BlockPos[] {chest, origin.below(), origin.offset(4, -100, -5), origin.offset(-5, -1, 4)})
            assertTrue(level.getBlockState(pos).is(VanishingBlock.VANISH.get()), pos.toString());
        // The block at (5, -1, 0) must still be filled, and the chest's block entity must be gone
        // while the chest is vanished.
        assertTrue(level.isEmptyBlock(origin.offset(5, -1, 0)) == false && level.getBlockEntity(chest) == null);
        // The restore below is only checked once the player has left for the Nether and 85 ticks
        // have passed.
        boot.player.teleportTo(boot.server.getLevel(Level.NETHER), 0.5, 70, 0.5, 0, 0);
        boot.tick(85);
        assertTrue(level.getBlockState(origin.below()).is(Blocks.GRASS_BLOCK) && level.getBlockState(origin.offset(4, -100, -5)).is(Blocks.STONE));
        assertTrue(level.getBlockState(marked).is(VanishingBlock.VANISH.get()));
        // Slot 4 must still hold 3 bones, so the chest's block entity was restored together with
        // its contents.
        assertEquals(3, ((ChestBlockEntity) level.getBlockEntity(chest)).getItem(4).getCount());
        // fall_origin stays in the player's state after the blocks are restored.
        assertTrue(WarpState.get(boot.player).contains("fall_origin"));
        // After the player comes back to the overworld at another spot, one tick is enough to move
        // them to the original feet position and clear fall_origin.
        boot.player.teleportTo(level, 30.5, 64, 30.5, 0, 0);
        boot.tick(1);
        assertEquals(origin, boot.player.blockPosition());
        assertFalse(WarpState.get(boot.player).contains("fall_origin"));
    }
}
