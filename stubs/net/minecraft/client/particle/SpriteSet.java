// Stand-in for Minecraft's SpriteSet, written from this mod's calls.
package net.minecraft.client.particle;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;

public interface SpriteSet {
  TextureAtlasSprite get(int age, int lifetime);
}
