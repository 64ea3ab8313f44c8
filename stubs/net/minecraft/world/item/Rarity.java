// Stand-in for Minecraft's Rarity, written from this mod's calls.
package net.minecraft.world.item;

public enum Rarity { COMMON, UNCOMMON, RARE, EPIC }
