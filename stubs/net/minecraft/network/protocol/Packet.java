// Stand-in for Minecraft's Packet, written from this mod's calls.
package net.minecraft.network.protocol;

/**
 * Declares none of Minecraft's Packet methods, such as handle.
 */
public interface Packet<T> {
}
