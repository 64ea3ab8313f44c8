// Stand-in for Minecraft's BlockEntity, written from this mod's calls.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;

public abstract class BlockEntity {
    protected final BlockPos worldPosition;
    protected BlockState blockState;
    private final String id;

    protected BlockEntity(String id, BlockPos pos, BlockState state) { this.id = id; this.worldPosition = pos; this.blockState = state; }

    public BlockPos getBlockPos() { return worldPosition; }
    public BlockState getBlockState() { return blockState; }
    /**
     * Does nothing in this stub, whereas vanilla marks the chunk as needing a save and updates
     * comparators.
     */
    public void setChanged() { }
    protected abstract void saveAdditional(CompoundTag tag, HolderLookup.Provider registries);
    protected abstract void loadAdditional(CompoundTag tag, HolderLookup.Provider registries);

    public CompoundTag saveWithFullMetadata(HolderLookup.Provider registries) {
        CompoundTag tag = new CompoundTag();
        tag.putString("id", id);
        tag.putInt("x", worldPosition.getX());
        tag.putInt("y", worldPosition.getY());
        tag.putInt("z", worldPosition.getZ());
        saveAdditional(tag, registries);
        return tag;
    }

    public static BlockEntity loadStatic(BlockPos pos, BlockState state, CompoundTag tag, HolderLookup.Provider registries) {
        BlockEntity entity = state.getBlock().newBlockEntity(pos, state);
        if (entity == null || !entity.id.equals(tag.getString("id"))) return null;
        entity.loadAdditional(tag, registries);
        return entity;
    }
}
