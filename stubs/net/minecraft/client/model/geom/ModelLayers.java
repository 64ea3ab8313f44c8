// Stand-in for Minecraft's ModelLayers, written from this mod's calls.
package net.minecraft.client.model.geom;

import net.minecraft.resources.ResourceLocation;

public final class ModelLayers {
  public static final ModelLayerLocation PLAYER = main("player"), PLAYER_SLIM = main("player_slim"), CREEPER = main("creeper");
  private ModelLayers() { }
  private static ModelLayerLocation main(String name) { return new ModelLayerLocation(ResourceLocation.withDefaultNamespace(name), "main"); }
}
