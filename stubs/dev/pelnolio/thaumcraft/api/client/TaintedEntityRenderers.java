// Stand-in for the gameplay API's TaintedEntityRenderers, written from this mod's calls.
package dev.pelnolio.thaumcraft.api.client;

import dev.pelnolio.thaumcraft.api.entity.TaintSheep;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public final class TaintedEntityRenderers {
  private TaintedEntityRenderers() { }
  public static EntityRenderer<TaintSheep> sheep(EntityRendererProvider.Context context) {
    return new MobRenderer<TaintSheep, EntityModel<TaintSheep>>(context, new EntityModel<>() { }, 0.7f) {
      @Override public ResourceLocation getTextureLocation(TaintSheep sheep) {
        return ResourceLocation.fromNamespaceAndPath("thaumcraft", "textures/entity/taint_sheep.png");
      }
    };
  }
}
