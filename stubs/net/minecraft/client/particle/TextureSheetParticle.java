// Stand-in for Minecraft's TextureSheetParticle, written from this mod's calls.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;

public abstract class TextureSheetParticle extends Particle {
  /**
   * Public here, while Minecraft declares this field protected.
   */
  public TextureAtlasSprite sprite;
  protected TextureSheetParticle(ClientLevel level, double x, double y, double z) { super(level, x, y, z); }
  protected void setSprite(TextureAtlasSprite sprite) { this.sprite = sprite; }
}
