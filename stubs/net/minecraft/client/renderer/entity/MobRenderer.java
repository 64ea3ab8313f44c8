// Stand-in for Minecraft's MobRenderer, written from this mod's calls.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.EntityModel;
import net.minecraft.world.entity.Mob;

public abstract class MobRenderer<T extends Mob, M extends EntityModel<T>> extends EntityRenderer<T> {
  protected M model;
  /**
   * shadowRadius is dropped here; Minecraft's renderer keeps it to draw the shadow.
   */
  public MobRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) { super(context); this.model = model; }
  public M getModel() { return model; }
}
