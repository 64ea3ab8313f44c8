// Stand-in for NeoForge's IPayloadContext, written from this mod's calls.
package net.neoforged.neoforge.network.handling;

import net.minecraft.world.entity.player.Player;

public interface IPayloadContext {
    Player player();
    /**
     * Runs the task at once, whereas NeoForge queues it for the main thread.
     */
    default void enqueueWork(Runnable task) { task.run(); }
}
