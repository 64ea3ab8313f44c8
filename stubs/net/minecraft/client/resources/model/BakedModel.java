// Stand-in for Minecraft's BakedModel, written from this mod's calls.
package net.minecraft.client.resources.model;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.world.item.ItemDisplayContext;

public interface BakedModel {
  /**
   * Leaves poseStack untouched, where NeoForge's default applies the model's display transform
   * before returning it.
   */
  default BakedModel applyTransform(ItemDisplayContext type, PoseStack poseStack, boolean applyLeftHandTransform) { return this; }
}
