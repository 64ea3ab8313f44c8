// Stand-in for Minecraft's ServerGamePacketListenerImpl, written from this mod's calls.
package net.minecraft.server.network;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/**
 * Holds only the server and the player and sends nothing.
 */
public record ServerGamePacketListenerImpl(MinecraftServer server, ServerPlayer player) {
}
