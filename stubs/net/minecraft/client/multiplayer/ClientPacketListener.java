// Stand-in for Minecraft's ClientPacketListener, written from this mod's calls.
package net.minecraft.client.multiplayer;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class ClientPacketListener {
  private final MinecraftServer server;
  private final Map<UUID, PlayerInfo> infos = new HashMap<>();
  public ClientPacketListener(MinecraftServer server) { this.server = server; }
  /**
   * Reads the server's player list directly; Minecraft's listener answers from received
   * player-info packets.
   */
  public PlayerInfo getPlayerInfo(UUID id) {
    ServerPlayer online = server.getPlayerList().getPlayer(id);
    if (online == null) { infos.remove(id); return null; }
    return infos.computeIfAbsent(id, k -> new PlayerInfo(online.getGameProfile()));
  }
}
