// Stand-in for Minecraft's ModelLayerLocation, written from this mod's calls.
package net.minecraft.client.model.geom;

import net.minecraft.resources.ResourceLocation;

public record ModelLayerLocation(ResourceLocation model, String layer) {
  @Override public String toString() { return model + "#" + layer; }
}
