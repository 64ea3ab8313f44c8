// Stand-in for Minecraft's CreeperRenderer, written from this mod's calls.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.CreeperModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.monster.Creeper;

public class CreeperRenderer extends MobRenderer<Creeper, CreeperModel<Creeper>> {
  private static final ResourceLocation TEXTURE = ResourceLocation.withDefaultNamespace("textures/entity/creeper/creeper.png");
  /**
   * Adds no charged-creeper power layer, unlike Minecraft's renderer.
   */
  public CreeperRenderer(EntityRendererProvider.Context context) { super(context, new CreeperModel<>(context.bakeLayer(ModelLayers.CREEPER)), 0.5f); }
  @Override public ResourceLocation getTextureLocation(Creeper entity) { return TEXTURE; }
}
