// Stand-in for Minecraft's BushBlock, written from this mod's calls.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockState;

public class BushBlock extends Block {
    public BushBlock(Properties properties) { super(properties.noCollission()); }

    /**
     * A fixed list of soils replaces vanilla's tag check, and lily pads are handled here instead
     * of in their own class.
     */
    @Override public boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        BlockState below = level.getBlockState(pos.below());
        return below.is(Blocks.GRASS_BLOCK) || below.is(Blocks.DIRT) || below.is(Blocks.PODZOL) || below.is(Blocks.MYCELIUM)
                || below.is(Blocks.COARSE_DIRT) || below.is(Blocks.WATER) && this == Blocks.LILY_PAD;
    }
}
