/*
 * Opens a temporary hole in the world under a player. open records where and when the player
 * should come back. It then replaces every loaded, non-air block in a 10 by 10 column over the
 * full build height with an invisible, collisionless, unbreakable block, saving each original
 * state and block entity in a per-chunk attachment keyed by packed position. Each replaced block
 * gets a tick scheduled 80 ticks later, and tick reads the snapshot back to put the original block
 * and its entity in place. A player tick listener teleports the player back to the saved origin
 * once the same deadline passes in the same dimension.
 */
package dev.pelnolio.warptheory;

import dev.pelnolio.warptheory.runtime.state.ObjectStateKey;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class VanishingBlock extends Block {
    private static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks("warptheory");
    public static final DeferredBlock<VanishingBlock> VANISH = BLOCKS.register("vanish", VanishingBlock::new);
    /**
     * Per-chunk compound where each key is a block position's asLong value written as a decimal
     * string, and each value holds the saved "state" tag plus an "entity" tag when the block had
     * one.
     */
    public static final ObjectStateKey<LevelChunk, CompoundTag> SNAPSHOTS = new ObjectStateKey<>(ResourceLocation.fromNamespaceAndPath("warptheory", "vanished_blocks"), LevelChunk.class, CompoundTag::new, CompoundTag.CODEC, true, false, ObjectStateKey.SyncScope.NONE);

    private VanishingBlock() {
        // A destroy time of -1 makes the block unbreakable; with no collision, no occlusion and
        // light level 10, the hole is lit but can be fallen through.
        super(BlockBehaviour.Properties.of().strength(-1.0F, 6_000_000.0F).noCollission().noOcclusion().noLootTable().lightLevel(state -> 10));
    }

    /**
     * The argument is cast to IEventBus, so any other object fails with ClassCastException; each
     * call also adds another game event listener.
     */
    public static void register(Object modbus) {
        BLOCKS.register((IEventBus) modbus);
        subscribeToEvents();
    }

    @Override
    public RenderShape getRenderShape(BlockState state) {
        return RenderShape.INVISIBLE;
    }

    @Override
    public VoxelShape getShape(BlockState state, BlockGetter getter, BlockPos position, CollisionContext context) {
        return Shapes.empty();
    }

    public static void open(ServerPlayer player) {
        var warpState = WarpState.get(player);
        warpState.putLong("fall_origin", player.blockPosition().asLong());
        // The 80-tick return time matches the restore delay scheduled for each block below, so the
        // player comes back when the blocks reappear.
        warpState.putLong("fall_return", player.level().getGameTime() + 80L);
        warpState.putString("fall_dimension", player.level().dimension().location().toString());
        WarpState.save(player, warpState);
        WarpSystem.message(player, "fall");

        ServerLevel level = player.serverLevel();
        BlockPos origin = player.blockPosition();
        // x and z run from -5 to 4, so the column is 10 wide and off centre: with the player at
        // x=100 it covers x=95..104.
        for (int x = -5; x < 5; x++) {
            for (int z = -5; z < 5; z++) {
                for (int y = level.getMinBuildHeight(); y < level.getMaxBuildHeight(); y++) {
                    BlockPos target = new BlockPos(origin.getX() + x, y, origin.getZ() + z);
                    // Skipping blocks that are already vanishing keeps an overlapping second hole
                    // from overwriting a saved original with the vanishing block.
                    if (!level.hasChunkAt(target) || level.getBlockState(target).isAir() || level.getBlockState(target).is(VANISH.get())) continue;
                    CompoundTag stored = new CompoundTag();
                    stored.put("state", NbtUtils.writeBlockState(level.getBlockState(target)));
                    var oldEntity = level.getBlockEntity(target);
                    if (oldEntity != null) {
                        stored.put("entity", oldEntity.saveWithFullMetadata(level.registryAccess()));
                    }
                    LevelChunk chunk = level.getChunkAt(target);
                    CompoundTag snapshots = chunk.getData(SNAPSHOTS.attachmentType);
                    snapshots.put(Long.toString(target.asLong()), stored);
                    // The updated tag is written back through setData as a fresh copy instead of
                    // relying only on the in-place mutation.
                    chunk.setData(SNAPSHOTS.attachmentType, snapshots.copy());
                    // The entity's data is already in the snapshot, so it is taken out of the
                    // level before the block is swapped.
                    if (oldEntity != null) level.removeBlockEntity(target);
                    // UPDATE_CLIENTS sends the change to clients without neighbour updates.
                    level.setBlock(target, VANISH.get().defaultBlockState(), UPDATE_CLIENTS);
                    level.scheduleTick(target, VANISH.get(), 80);
                }
            }
        }
    }

    @Override
    public void tick(BlockState vanishState, ServerLevel level, BlockPos position, RandomSource random) {
        LevelChunk chunk = level.getChunkAt(position);
        CompoundTag snapshots = chunk.getData(SNAPSHOTS.attachmentType);
        String key = Long.toString(position.asLong());
        // Without a snapshot for this position, the vanishing block is left in place.
        if (!snapshots.contains(key)) return;
        CompoundTag cached = snapshots.getCompound(key);
        BlockState restored = NbtUtils.readBlockState(BuiltInRegistries.BLOCK.asLookup(), cached.getCompound("state"));
        level.setBlock(position, restored, UPDATE_CLIENTS);
        if (cached.contains("entity")) {
            // If loadStatic yields null, the block state is restored without its entity.
            var entity = BlockEntity.loadStatic(position, restored, cached.getCompound("entity"), level.registryAccess());
            if (entity != null) {
                level.setBlockEntity(entity);
                entity.setChanged();
            }
        }
        snapshots.remove(key);
        chunk.setData(SNAPSHOTS.attachmentType, snapshots.copy());
    }

    private static void restorePlayer(ServerPlayer player) {
        var warpState = WarpState.get(player);
        // Nothing happens until the player is in the dimension where the hole was opened and the
        // deadline has passed; in another dimension the record stays until they return.
        if (!warpState.contains("fall_origin")) return;
        if (!warpState.getString("fall_dimension").equals(player.level().dimension().location().toString())) return;
        if (player.level().getGameTime() < warpState.getLong("fall_return")) return;
        BlockPos target = BlockPos.of(warpState.getLong("fall_origin"));
        player.teleportTo(target.getX() + 0.5, target.getY(), target.getZ() + 0.5);
        // Clearing the fall distance keeps the drop into the hole from causing fall damage after
        // the teleport.
        player.fallDistance = 0.0F;
        warpState.remove("fall_origin");
        warpState.remove("fall_return");
        warpState.remove("fall_dimension");
        WarpState.save(player, warpState);
    }

    private static void handlePlayerTick(Player player) {
        if (player instanceof ServerPlayer serverPlayer) restorePlayer(serverPlayer);
    }

    private static void subscribeToEvents() {
        NeoForge.EVENT_BUS.addListener((PlayerTickEvent.Post event) -> {
            // Removed players are skipped; handlePlayerTick then ignores any player that is not a
            // ServerPlayer.
            if (event.getEntity().isRemoved()) return;
            handlePlayerTick(event.getEntity());
        });
    }
}
