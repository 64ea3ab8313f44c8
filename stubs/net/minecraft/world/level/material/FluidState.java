// Stand-in for Minecraft's FluidState, written from this mod's calls.
package net.minecraft.world.level.material;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;

public record FluidState(float height) {
    /**
     * Level and pos are ignored here, so the stored height is always returned; Minecraft's fluid
     * height also depends on the fluid above.
     */
    public float getHeight(BlockGetter level, BlockPos pos) { return height; }
    public boolean isEmpty() { return height == 0F; }
}
