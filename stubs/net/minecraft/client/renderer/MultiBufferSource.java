// Stand-in for Minecraft's MultiBufferSource, written from this mod's calls.
package net.minecraft.client.renderer;

public interface MultiBufferSource { }
