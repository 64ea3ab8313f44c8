// Stand-in for Minecraft's GameType, written from this mod's calls.
package net.minecraft.world.level;

public enum GameType { SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR }
