// Stand-in for Minecraft's ServerLevel, written from this mod's calls.
package net.minecraft.server.level;

import java.util.Comparator;
import java.util.List;
import java.util.PriorityQueue;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Block;

public class ServerLevel extends Level implements ServerLevelAccessor {
    private record ScheduledTick(BlockPos pos, Block block, long time, long order) {
    }

    private final MinecraftServer server;
    private final PriorityQueue<ScheduledTick> blockTicks = new PriorityQueue<>(
            Comparator.comparingLong(ScheduledTick::time).thenComparingLong(ScheduledTick::order));
    private long order;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension, false, null);
        this.server = server;
    }

    public MinecraftServer getServer() { return server; }
    @Override public ServerLevel getLevel() { return this; }
    @Override public List<ServerPlayer> players() {
        return server.getPlayerList().getPlayers().stream().filter(player -> player.level() == this).toList();
    }
    /**
     * No priority argument is taken, while Minecraft orders ticks due at the same game time by
     * priority first and only then by scheduling order.
     */
    public void scheduleTick(BlockPos pos, Block block, int delay) { blockTicks.add(new ScheduledTick(pos, block, getGameTime() + delay, order++)); }

    public void tickBlocks() {
        while (!blockTicks.isEmpty() && blockTicks.peek().time() <= getGameTime()) {
            ScheduledTick tick = blockTicks.poll();
            if (getBlockState(tick.pos()).is(tick.block())) tick.block().tick(getBlockState(tick.pos()), this, tick.pos(), random);
        }
    }
}
