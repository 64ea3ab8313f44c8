// Stand-in for Minecraft's GrassBlock, written from this mod's calls.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;

public class GrassBlock extends Block implements BonemealableBlock {
    public GrassBlock(Properties properties) { super(properties); }

    /**
     * This makes only eight tries within two blocks and places only short grass, whereas vanilla
     * spreads further and also adds flowers.
     */
    @Override public void performBonemeal(ServerLevel level, RandomSource random, BlockPos pos, BlockState state) {
        for (int i = 0; i < 8; i++) {
            BlockPos spot = pos.offset(random.nextInt(5) - 2, 1, random.nextInt(5) - 2);
            if (level.getBlockState(spot.below()).is(Blocks.GRASS_BLOCK) && level.isEmptyBlock(spot))
                level.setBlockAndUpdate(spot, Blocks.SHORT_GRASS.defaultBlockState());
        }
    }
}
