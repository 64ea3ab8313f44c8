// Stand-in for Minecraft's ClientLevel, written from this mod's calls.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.Level;

// Shares blocks, block entities and game time with the server level it mirrors.
public class ClientLevel extends Level {
  public final List<Particle> particles = new ArrayList<>();
  private int shown;

  public ClientLevel(Level shared) { super(shared.dimension(), true, shared); }

  @Override public void addParticle(ParticleOptions options, double x, double y, double z, double xs, double ys, double zs) { addParticle(options, false, x, y, z, xs, ys, zs); }

  @SuppressWarnings({"unchecked", "rawtypes"})
  @Override public void addParticle(ParticleOptions options, boolean force, double x, double y, double z, double xs, double ys, double zs) {
    ParticleProvider provider = Minecraft.getInstance().particleProviders.get(options.getType());
    Particle particle = provider == null ? null : provider.createParticle(options, this, x, y, z, xs, ys, zs);
    if (particle != null) particles.add(particle);
    log.add(String.format("particle %s %.2f %.2f %.2f", BuiltInRegistries.PARTICLE_TYPE.getKey(options.getType()), x, y, z));
  }

  /**
   * Lists only the local player, whereas Minecraft's client level lists every player it tracks.
   */
  @Override public List<LocalPlayer> players() { Minecraft mc = Minecraft.getInstance(); return mc.level == this && mc.player != null ? List.of(mc.player) : List.of(); }

  // One host-log line a tick for the particles added since the last one.
  public void tickParticles() {
    if (log.size() > shown) System.out.println("[client] " + (log.size() - shown) + " particles, last " + log.get(log.size() - 1));
    shown = log.size();
    for (Particle particle : new ArrayList<>(particles)) if (particle.isAlive()) particle.tick();
    particles.removeIf(particle -> !particle.isAlive());
  }
}
