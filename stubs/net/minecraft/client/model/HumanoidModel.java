// Stand-in for Minecraft's HumanoidModel, written from this mod's calls.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.world.entity.LivingEntity;

public class HumanoidModel<T extends LivingEntity> extends EntityModel<T> {
  public final ModelPart root;
  public HumanoidModel(ModelPart root) { this.root = root; }
  /**
   * Builds no cubes here, unlike Minecraft's humanoid mesh.
   */
  public static MeshDefinition createMesh(CubeDeformation deformation, float yOffset) { return new MeshDefinition("humanoid", deformation, yOffset); }
}
