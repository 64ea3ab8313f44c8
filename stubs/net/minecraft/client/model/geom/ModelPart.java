// Stand-in for Minecraft's ModelPart, written from this mod's calls.
package net.minecraft.client.model.geom;

import net.minecraft.client.model.geom.builders.LayerDefinition;

// definition is null for the game's own layers, which are not rebuilt.
public record ModelPart(ModelLayerLocation layer, LayerDefinition definition) { }
