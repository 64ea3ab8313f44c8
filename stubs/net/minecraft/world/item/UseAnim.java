// Stand-in for Minecraft's UseAnim, written from this mod's calls.
package net.minecraft.world.item;

/**
 * Minecraft's enum has more values.
 */
public enum UseAnim { NONE, EAT, DRINK, BLOCK, BOW }
