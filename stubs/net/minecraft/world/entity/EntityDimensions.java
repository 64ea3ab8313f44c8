// Stand-in for Minecraft's EntityDimensions, written from this mod's calls.
package net.minecraft.world.entity;

public record EntityDimensions(float width, float height) {
}
