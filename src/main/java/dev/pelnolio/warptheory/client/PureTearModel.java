/*
 * Wraps an item's baked model and returns a second model for the four hand display contexts,
 * keeping the original for every other context.
 */
package dev.pelnolio.warptheory.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.world.item.ItemDisplayContext;
import net.neoforged.neoforge.client.model.BakedModelWrapper;

/** Uses a separate model while the item is held in hand. */
final class PureTearModel extends BakedModelWrapper<BakedModel> {
  private final BakedModel held;

  PureTearModel(BakedModel original, BakedModel held) {
    super(original);
    this.held = held;
  }

  @Override public BakedModel applyTransform(ItemDisplayContext type, PoseStack poseStack,
      boolean applyLefthandTransform) {
    BakedModel model = switch (type) {
      case THIRD_PERSON_RIGHT_HAND, THIRD_PERSON_LEFT_HAND,
          FIRST_PERSON_RIGHT_HAND, FIRST_PERSON_LEFT_HAND -> held;
      default -> originalModel;
    };
    // The chosen model's own applyTransform runs, so the held model's display transforms apply in
    // hand.
    return model.applyTransform(type, poseStack, applyLefthandTransform);
  }
}
