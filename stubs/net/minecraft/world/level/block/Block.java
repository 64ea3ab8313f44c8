// Stand-in for Minecraft's Block, written from this mod's calls.
package net.minecraft.world.level.block;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class Block extends BlockBehaviour {
    public static final int UPDATE_CLIENTS = 2;
    public final Set<TagKey<Block>> tags = new HashSet<>();
    private BlockState defaultState = new BlockState(this, Map.of());

    public Block(Properties properties) { super(properties); }

    public Properties properties() { return properties; }
    protected final void registerDefaultState(BlockState state) { defaultState = state; }
    public final BlockState defaultBlockState() { return defaultState; }
    /**
     * Gives the block's index in the block registry, so every state of one block shares an id and
     * an unregistered block gives -1, whereas vanilla numbers each state on its own.
     */
    public static int getId(BlockState state) { return BuiltInRegistries.BLOCK.stream().toList().indexOf(state.getBlock()); }
    public void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) { }
    public RenderShape getRenderShape(BlockState state) { return RenderShape.MODEL; }
    public VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) { return Shapes.block(); }
    public VoxelShape getCollisionShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return properties.hasCollision ? getShape(state, level, pos, context) : Shapes.empty();
    }
    public boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) { return true; }
    public FluidState getFluidState(BlockState state) { return new FluidState(properties.liquid ? 8 / 9F : 0F); }
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) { return null; }
    @Override public String toString() { return "Block{" + BuiltInRegistries.BLOCK.getKey(this) + "}"; }
}
