// Stand-in for Minecraft's ParticleRenderType, written from this mod's calls.
package net.minecraft.client.particle;

public enum ParticleRenderType { PARTICLE_SHEET_OPAQUE, PARTICLE_SHEET_TRANSLUCENT }
