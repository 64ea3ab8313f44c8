/*
 * Client particle used for hallucinated rain and drips. The provider fixes each particle's colour
 * and mode when it spawns. Each tick then applies gravity and drag, holds drips nearly still for a
 * while, and handles landing. A particle is removed once it sinks into a block's collision shape
 * or a fluid.
 */
package dev.pelnolio.warptheory.client;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.particles.SimpleParticleType;

/** Hallucinated rain and drip particles; drips hang briefly before falling. */
final class HallucinationParticle extends TextureSheetParticle {
  /**
   * Drip frames are picked with sprites.get(step, 2): step 0 while hanging, 1 while falling and 2
   * after landing; rain always uses get(0, 1).
   */
  private final SpriteSet sprites;
  private final boolean drip;
  /**
   * Only drips count this down; while it is positive each tick scales velocity by 0.02, so a drip
   * barely moves for about 40 ticks.
   */
  private int hangingTicks = 40;

  HallucinationParticle(ClientLevel level, double x, double y, double z, SpriteSet sprites,
      boolean drip, float red, float blue) {
    super(level, x, y, z);
    this.sprites = sprites;
    this.drip = drip;
    this.setSize(0.01F, 0.01F);
    this.gravity = 0.06F;
    // For drips, r = nextDouble() lies in [0, 1), so the lifetime runs from 48 (r near 1) up to
    // 240 (r = 0); r = 0.5 gives 48 / 0.6 = 80 ticks.
    this.lifetime = drip ? (int) (48 / (random.nextDouble() * 0.8 + 0.2)) : 100;
    // Red and blue are clamped to [0, 1], and green is always 0.
    this.setColor(Math.min(1, Math.max(0, red)), 0, Math.min(1, Math.max(0, blue)));
    this.setSprite(sprites.get(0, drip ? 2 : 1));
  }

  @Override public ParticleRenderType getRenderType() { return ParticleRenderType.PARTICLE_SHEET_OPAQUE; }

  @Override public void tick() {
    xo = x; yo = y; zo = z;
    // Gravity is added before the hang damping, so a hanging drip still gets a small pull
    // downward: -0.06 * 0.02 per tick.
    yd -= gravity;
    if (drip) {
      if (hangingTicks-- > 0) {
        xd *= 0.02; yd *= 0.02; zd *= 0.02;
        setSprite(sprites.get(0, 2));
      } else setSprite(sprites.get(1, 2));
    }
    move(xd, yd, zd);
    xd *= 0.98f; yd *= 0.98f; zd *= 0.98f;
    // Removal here does not end the tick; the ground and block checks below still run.
    if (lifetime-- <= 0) remove();
    // A drip that has landed stays in place and slows sideways by 0.7 per tick, while rain is
    // replaced by a vanilla splash.
    if (onGround) {
      if (drip) {
        setSprite(sprites.get(2, 2)); xd *= 0.7f; zd *= 0.7f;
      } else {
        remove(); level.addParticle(ParticleTypes.SPLASH, x, y, z, 0, 0, 0);
      }
    }
    // The height is the taller of the block's collision top at the particle's x/z and the fluid
    // height; with fluid height 0.875 in block y=64, a particle below y=64.875 is removed.
    BlockPos position = BlockPos.containing(x, y, z);
    var fluid = level.getFluidState(position);
    double height = Math.max(level.getBlockState(position).getCollisionShape(level, position)
        .max(Direction.Axis.Y, x - position.getX(), z - position.getZ()), fluid.getHeight(level, position));
    if (height > 0 && y < position.getY() + height) remove();
  }

  static ParticleProvider<SimpleParticleType> provider(SpriteSet sprites, boolean drip, boolean red) {
    // The red channel is random in [0.2, 1.2) and then clamped, so draws above 0.8 give full red.
    // Blue is 1 only for non-red rain, and black drips get 0 for both.
    return (type, level, x, y, z, xs, ys, zs) -> new HallucinationParticle(level, x, y, z, sprites,
        drip, red ? level.random.nextFloat() + 0.2f : 0, drip || red ? 0 : 1);
  }
}
