// Stand-in for Minecraft's SaplingBlock, written from this mod's calls.
package net.minecraft.world.level.block;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

public class SaplingBlock extends BushBlock {
    public static final IntegerProperty STAGE = IntegerProperty.create("stage", 0, 1);

    public SaplingBlock(Properties properties) {
        super(properties);
        registerDefaultState(new BlockState(this, Map.of(STAGE, 0)));
    }

    /**
     * Every sapling type grows the same oak shape here: a trunk four or five blocks tall with
     * three five-by-five leaf layers around its top, unlike vanilla's tree growers.
     */
    public void advanceTree(ServerLevel level, BlockPos pos, BlockState state, RandomSource random) {
        if (state.getValue(STAGE) == 0) {
            level.setBlock(pos, state.setValue(STAGE, 1), 4);
            return;
        }
        int height = 4 + random.nextInt(2);
        for (int y = 1; y <= height; y++) if (!level.isEmptyBlock(pos.above(y))) return;
        for (int x = -2; x <= 2; x++)
            for (int z = -2; z <= 2; z++)
                for (int y = height - 1; y <= height + 1; y++)
                    if (level.isEmptyBlock(pos.offset(x, y, z))) level.setBlock(pos.offset(x, y, z), Blocks.OAK_LEAVES.defaultBlockState(), 3);
        for (int y = 0; y < height; y++) level.setBlock(pos.above(y), Blocks.OAK_LOG.defaultBlockState(), 3);
    }
}
