// Stand-in for NeoForge's EntityRenderersEvent, written from this mod's calls.
package net.neoforged.neoforge.client.event;

import java.util.function.Supplier;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.neoforged.bus.api.Event;

// Both fill Minecraft.getInstance(); post RegisterLayerDefinitions first, as the game does.
public abstract class EntityRenderersEvent extends Event {
  public static class RegisterLayerDefinitions extends EntityRenderersEvent {
    public void registerLayerDefinition(ModelLayerLocation layer, Supplier<LayerDefinition> supplier) { Minecraft.getInstance().layerDefinitions.put(layer, supplier.get()); }
  }

  public static class RegisterRenderers extends EntityRenderersEvent {
    public <T extends Entity> void registerEntityRenderer(EntityType<? extends T> type, EntityRendererProvider<T> provider) {
      // Builds the renderer at once; the game only records the provider and creates renderers when
      // resources reload.
      Minecraft.getInstance().renderers.put(type, provider.create(new EntityRendererProvider.Context()));
    }
  }
}
