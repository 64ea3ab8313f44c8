// Stand-in for Minecraft's EntityRenderer, written from this mod's calls.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public abstract class EntityRenderer<T extends Entity> {
  /**
   * Minecraft's EntityRenderer has no such field; only this stub records the texture.
   */
  public ResourceLocation lastTexture;
  protected EntityRenderer(EntityRendererProvider.Context context) { }
  public abstract ResourceLocation getTextureLocation(T entity);
  // Nothing is drawn: the texture it would draw with is kept.
  public void render(T entity, float yaw, float partialTicks, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
    lastTexture = getTextureLocation(entity);
  }
}
