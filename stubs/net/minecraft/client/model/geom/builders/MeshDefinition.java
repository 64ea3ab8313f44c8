// Stand-in for Minecraft's MeshDefinition, written from this mod's calls.
package net.minecraft.client.model.geom.builders;

public record MeshDefinition(String kind, CubeDeformation deformation, float yOffset) { }
