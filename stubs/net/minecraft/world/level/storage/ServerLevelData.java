// Stand-in for Minecraft's ServerLevelData, written from this mod's calls.
package net.minecraft.world.level.storage;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.timers.TimerCallbacks;
import net.minecraft.world.level.timers.TimerQueue;

public final class ServerLevelData {
    private final TimerQueue<MinecraftServer> scheduledEvents = new TimerQueue<>(TimerCallbacks.SERVER_CALLBACKS);

    public TimerQueue<MinecraftServer> getScheduledEvents() { return scheduledEvents; }
}
