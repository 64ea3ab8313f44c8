// Stand-in for NeoForge's BakedModelWrapper, written from this mod's calls.
package net.neoforged.neoforge.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.world.item.ItemDisplayContext;

/**
 * Only applyTransform forwards to the wrapped model here; NeoForge's wrapper forwards every
 * BakedModel method.
 */
public abstract class BakedModelWrapper<T extends BakedModel> implements BakedModel {
  protected final T originalModel;
  public BakedModelWrapper(T originalModel) { this.originalModel = originalModel; }
  @Override public BakedModel applyTransform(ItemDisplayContext type, PoseStack poseStack, boolean applyLeftHandTransform) {
    return originalModel.applyTransform(type, poseStack, applyLeftHandTransform);
  }
}
