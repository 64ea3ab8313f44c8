// Stand-in for Minecraft's EntityDataSerializer, written from this mod's calls.
package net.minecraft.network.syncher;

public interface EntityDataSerializer<T> {
}
