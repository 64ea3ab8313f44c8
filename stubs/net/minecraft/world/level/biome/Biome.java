// Stand-in for Minecraft's Biome, written from this mod's calls.
package net.minecraft.world.level.biome;

public final class Biome {
}
