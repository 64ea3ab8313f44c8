// Stand-in for Minecraft's DataComponentType, written from this mod's calls.
package net.minecraft.core.component;

public record DataComponentType<T>(String name) {
}
