// Stand-in for Minecraft's Attribute, written from this mod's calls.
package net.minecraft.world.entity.ai.attributes;

public record Attribute(String name, double defaultValue) {
}
