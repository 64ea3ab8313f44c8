// Stand-in for Minecraft's LocalPlayer, written from this mod's calls.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
  public LocalPlayer(ClientLevel level, GameProfile profile) { super(level, profile); }
  /**
   * Mirrors the singleplayer server's player; Minecraft reads the client's own game mode.
   */
  @Override public boolean isCreative() {
    MinecraftServer server = Minecraft.getInstance().getSingleplayerServer();
    Player mirrored = server == null ? null : server.getPlayerList().getPlayer(getUUID());
    return mirrored != null && mirrored.isCreative();
  }
}
