// Stand-in for Minecraft's SkinManager, written from this mod's calls.
package net.minecraft.client.resources;

import com.mojang.authlib.GameProfile;

public class SkinManager {
  /**
   * Always the UUID's default skin; Minecraft uses the profile's textures when it has them.
   */
  public PlayerSkin getInsecureSkin(GameProfile profile) { return DefaultPlayerSkin.get(profile.getId()); }
}
