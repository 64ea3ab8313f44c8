// Stand-in for Minecraft's FoodProperties, written from this mod's calls.
package net.minecraft.world.food;

/**
 * Minecraft's record also holds eating time and effects.
 */
public record FoodProperties(int nutrition, float saturation, boolean canAlwaysEat) {
}
