// Stand-in for Minecraft's CreeperModel, written from this mod's calls.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

public class CreeperModel<T extends Entity> extends EntityModel<T> {
  public final ModelPart root;
  /**
   * Keeps only the root; Minecraft's model also looks up its parts.
   */
  public CreeperModel(ModelPart root) { this.root = root; }
}
