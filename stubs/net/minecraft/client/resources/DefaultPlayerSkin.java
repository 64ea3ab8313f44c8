// Stand-in for Minecraft's DefaultPlayerSkin, written from this mod's calls.
package net.minecraft.client.resources;

import java.util.UUID;
import net.minecraft.resources.ResourceLocation;

public final class DefaultPlayerSkin {
  private static final String[] NAMES = {"alex", "ari", "efe", "kai", "makena", "noor", "steve", "sunny", "zuri"};
  private DefaultPlayerSkin() { }
  public static PlayerSkin get(UUID id) {
    int i = Math.floorMod(id.hashCode(), NAMES.length * 2);
    boolean slim = i < NAMES.length;
    return new PlayerSkin(ResourceLocation.withDefaultNamespace("textures/entity/player/" + (slim ? "slim/" : "wide/") + NAMES[i % NAMES.length] + ".png"),
        slim ? PlayerSkin.Model.SLIM : PlayerSkin.Model.WIDE);
  }
}
