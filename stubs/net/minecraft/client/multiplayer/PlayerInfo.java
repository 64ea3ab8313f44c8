// Stand-in for Minecraft's PlayerInfo, written from this mod's calls.
package net.minecraft.client.multiplayer;

import com.mojang.authlib.GameProfile;
import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.PlayerSkin;

public class PlayerInfo {
  private final GameProfile profile;
  public PlayerInfo(GameProfile profile) { this.profile = profile; }
  public PlayerSkin getSkin() { return Minecraft.getInstance().getSkinManager().getInsecureSkin(profile); }
}
