// Stand-in for Minecraft's Level, written from this mod's calls.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;

public abstract class Level implements LevelReader {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace("overworld"));
    public static final ResourceKey<Level> NETHER = ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace("the_nether"));

    public enum ExplosionInteraction { NONE, BLOCK, MOB, TNT }

    public final boolean isClientSide;
    public final RandomSource random = RandomSource.create();
    public final List<String> log = new ArrayList<>();
    private final ResourceKey<Level> dimension;
    private final Level shared;
    private final Map<BlockPos, BlockState> blocks;
    private final Map<BlockPos, BlockEntity> blockEntities;
    private final Map<Long, LevelChunk> chunks = new HashMap<>();
    protected final List<Entity> entities = new ArrayList<>();
    private long gameTime, dayTime;
    private int blocksSet;
    private BlockPos lastSet;
    private boolean thundering;

    /**
     * Given a shared level, this stub reads the block map, block-entity map, game time, day time
     * and thunder from it, whereas in vanilla each level keeps its own copy of these.
     */
    protected Level(ResourceKey<Level> dimension, boolean isClientSide, Level shared) {
        this.dimension = dimension;
        this.isClientSide = isClientSide;
        this.shared = shared;
        this.blocks = shared == null ? new HashMap<>() : shared.blocks;
        this.blockEntities = shared == null ? new HashMap<>() : shared.blockEntities;
    }

    public void log(String line) {
        log.add(line);
        System.out.println("[" + dimension.location() + "] " + line);
    }

    public ResourceKey<Level> dimension() { return dimension; }
    public RegistryAccess registryAccess() { return RegistryAccess.EMPTY; }
    public long getGameTime() { return shared == null ? gameTime : shared.getGameTime(); }
    public long getDayTime() { return shared == null ? dayTime : shared.getDayTime(); }
    public void setDayTime(long time) { dayTime = time; }
    /**
     * Day here depends on day time alone, so weather and dimension play no part, unlike vanilla's
     * isDay, which uses sky darkness.
     */
    public boolean isDay() { return getDayTime() % 24000 < 13000; }
    public boolean isThundering() { return shared == null ? thundering : shared.isThundering(); }
    public void setThundering(boolean thundering) { this.thundering = thundering; }
    public void advanceTime() { gameTime++; dayTime++; }
    /**
     * Build limits are fixed at -64 and 320 for every dimension, the Nether included, whereas
     * vanilla takes them from the dimension type.
     */
    public int getMinBuildHeight() { return -64; }
    public int getMaxBuildHeight() { return 320; }
    public boolean isInWorldBounds(BlockPos pos) {
        return pos.getY() >= getMinBuildHeight() && pos.getY() < getMaxBuildHeight() && Math.abs(pos.getX()) < 30_000_000 && Math.abs(pos.getZ()) < 30_000_000;
    }
    public boolean hasChunkAt(BlockPos pos) { return true; }
    public LevelChunk getChunkAt(BlockPos pos) { return chunks.computeIfAbsent(((long) (pos.getX() >> 4) << 32) ^ (pos.getZ() >> 4 & 0xFFFFFFFFL), key -> new LevelChunk(this)); }

    /**
     * An unset position reads as flat ground: grass at y 63, dirt from 60 to 62, stone below that
     * and air above.
     */
    @Override public BlockState getBlockState(BlockPos pos) {
        if (!isInWorldBounds(pos)) return Blocks.AIR.defaultBlockState();
        BlockState state = blocks.get(pos);
        if (state != null) return state;
        int y = pos.getY();
        return (y == 63 ? Blocks.GRASS_BLOCK : y >= 60 && y < 63 ? Blocks.DIRT : y < 60 ? Blocks.STONE : Blocks.AIR).defaultBlockState();
    }
    @Override public FluidState getFluidState(BlockPos pos) { return getBlockState(pos).getFluidState(); }
    @Override public boolean isEmptyBlock(BlockPos pos) { return getBlockState(pos).isAir(); }
    @Override public BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }
    public void setBlockEntity(BlockEntity entity) { blockEntities.put(entity.getBlockPos(), entity); }
    public void removeBlockEntity(BlockPos pos) { blockEntities.remove(pos); }

    /**
     * The flags are ignored in this stub, so there are no neighbour updates, client sync or
     * placement hooks, unlike vanilla.
     */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        BlockState old = getBlockState(pos);
        if (!isInWorldBounds(pos) || old.equals(state)) return false;
        blocks.put(pos, state);
        blocksSet++;
        lastSet = pos;
        if (old.getBlock() != state.getBlock()) {
            blockEntities.remove(pos);
            BlockEntity entity = state.getBlock().newBlockEntity(pos, state);
            if (entity != null) blockEntities.put(pos, entity);
        }
        return true;
    }
    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) { return setBlock(pos, state, 3); }
    /**
     * Any non-air block above hides the sky here, whereas vanilla compares sky light.
     */
    public boolean canSeeSky(BlockPos pos) {
        for (int y = pos.getY() + 1; y < getMaxBuildHeight(); y++) if (!getBlockState(new BlockPos(pos.getX(), y, pos.getZ())).isAir()) return false;
        return true;
    }

    public abstract List<? extends Player> players();
    public List<Entity> getAllEntities() { return entities; }
    public void addEntity(Entity entity) { entities.add(entity); }
    public boolean addFreshEntity(Entity entity) {
        entities.add(entity);
        log("spawned " + BuiltInRegistries.ENTITY_TYPE.getKey(entity.getType()) + " at " + Math.round(entity.getX()) + " " + Math.round(entity.getY()) + " " + Math.round(entity.getZ())
                + (entity.getCustomName() == null ? "" : " named " + entity.getCustomName().getString()));
        return true;
    }
    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) {
        return entities.stream().filter(e -> type.isInstance(e) && !e.isRemoved() && box.contains(e.position())).map(type::cast).toList();
    }
    /**
     * A negative distance matches no player in this stub, whereas vanilla treats it as no limit.
     */
    public Player getNearestPlayer(Entity entity, double distance) {
        return players().stream().filter(p -> !p.isSpectator() && p.distanceToSqr(entity.getX(), entity.getY(), entity.getZ()) <= distance * distance)
                .min(Comparator.comparingDouble(p -> p.distanceToSqr(entity.getX(), entity.getY(), entity.getZ()))).orElse(null);
    }

    /**
     * This stub only logs the explosion; nothing is broken or hurt, unlike a vanilla explosion.
     */
    public void explode(Entity source, double x, double y, double z, float radius, ExplosionInteraction interaction) {
        log("explosion at " + Math.round(x) + " " + Math.round(y) + " " + Math.round(z) + " power " + radius);
    }
    public void playSound(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        playSound(except, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, sound, source, volume, pitch);
    }
    public void playSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        log("sound " + sound.getLocation() + " at " + Math.round(x) + " " + Math.round(y) + " " + Math.round(z) + " volume " + volume + " pitch " + pitch);
    }
    public void levelEvent(int type, BlockPos pos, int data) { log("level event " + type + " at " + pos.getX() + " " + pos.getY() + " " + pos.getZ() + " data " + data); }
    public void addParticle(ParticleOptions particle, double x, double y, double z, double xs, double ys, double zs) { }
    public void addParticle(ParticleOptions particle, boolean force, double x, double y, double z, double xs, double ys, double zs) { }

    public void tickEntities() {
        for (Entity entity : List.copyOf(entities)) {
            if (entity.isRemoved()) continue;
            entity.tickCount++;
            entity.tick();
            if (entity.hurtMarked) log("pushed " + entity.getName().getString() + " to motion " + entity.getDeltaMovement());
            entity.hurtMarked = false;
        }
        entities.removeIf(Entity::isRemoved);
        // What the host would send the client this tick: one summary line of the blocks set.
        if (blocksSet > 0) log(blocksSet + " blocks set, last " + lastSet.getX() + " " + lastSet.getY() + " " + lastSet.getZ() + " " + BuiltInRegistries.BLOCK.getKey(getBlockState(lastSet).getBlock()));
        blocksSet = 0;
    }
}
