// Stand-in for NeoForge's RegisterParticleProvidersEvent, written from this mod's calls.
package net.neoforged.neoforge.client.event;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.Event;

public class RegisterParticleProvidersEvent extends Event {
  public interface SpriteParticleRegistration<T extends ParticleOptions> { ParticleProvider<T> create(SpriteSet sprites); }

  /**
   * Reads the particle definition from the classpath during registration, while Minecraft fills
   * the sprite set from definitions on resource reload.
   */
  public <T extends ParticleOptions> void registerSpriteSet(ParticleType<T> type, SpriteParticleRegistration<T> registration) {
    List<TextureAtlasSprite> sprites = sprites(BuiltInRegistries.PARTICLE_TYPE.getKey(type));
    Minecraft.getInstance().particleProviders.put(type, registration.create((age, lifetime) -> sprites.get(age * (sprites.size() - 1) / lifetime)));
  }

  // Sprites named by assets/<ns>/particles/<path>.json "textures", else one sprite named after the type.
  private static List<TextureAtlasSprite> sprites(ResourceLocation id) {
    List<TextureAtlasSprite> list = new ArrayList<>();
    try (InputStream in = RegisterParticleProvidersEvent.class.getClassLoader().getResourceAsStream("assets/" + id.getNamespace() + "/particles/" + id.getPath() + ".json")) {
      if (in != null) for (JsonElement e : JsonParser.parseReader(new InputStreamReader(in)).getAsJsonObject().getAsJsonArray("textures"))
        list.add(new TextureAtlasSprite(ResourceLocation.parse(e.getAsString())));
    } catch (Exception e) { System.out.println("particle definition " + id + ": " + e); }
    if (list.isEmpty()) list.add(new TextureAtlasSprite(id));
    return list;
  }
}
