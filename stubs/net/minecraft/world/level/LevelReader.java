// Stand-in for Minecraft's LevelReader, written from this mod's calls.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;

public interface LevelReader extends BlockGetter {
    boolean isEmptyBlock(BlockPos pos);
}
