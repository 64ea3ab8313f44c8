// Stand-in for Minecraft's DifficultyInstance, written from this mod's calls.
package net.minecraft.world;

/**
 * This class is empty, unlike Minecraft's.
 */
public final class DifficultyInstance {
}
