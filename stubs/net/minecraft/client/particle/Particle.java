// Stand-in for Minecraft's Particle, written from this mod's calls.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;

public abstract class Particle {
  public final ClientLevel level;
  public final RandomSource random = RandomSource.create();
  public double x, y, z, xo, yo, zo, xd, yd, zd;
  public float gravity, rCol = 1, gCol = 1, bCol = 1, bbWidth = 0.6f, bbHeight = 0.6f;
  public int age, lifetime;
  public boolean onGround;
  private boolean removed;

  protected Particle(ClientLevel level, double x, double y, double z) {
    this.level = level;
    this.x = xo = x; this.y = yo = y; this.z = zo = z;
    lifetime = (int) (4 / (random.nextFloat() * 0.9f + 0.1f));
  }
  public abstract ParticleRenderType getRenderType();
  public void tick() {
    xo = x; yo = y; zo = z;
    if (age++ >= lifetime) { remove(); return; }
    yd -= 0.04 * gravity;
    move(xd, yd, zd);
    // No ground friction here; Minecraft's particle also scales horizontal speed by 0.7 while on
    // the ground.
    xd *= 0.98; yd *= 0.98; zd *= 0.98;
  }
  // Only downward movement collides: stops on the top of the highest collision shape crossed.
  public void move(double dx, double dy, double dz) {
    double nx = x + dx, ny = y + dy, nz = z + dz;
    onGround = false;
    if (dy < 0) for (int by = (int) Math.floor(y); by >= (int) Math.floor(ny); by--) {
      BlockPos pos = BlockPos.containing(nx, by, nz);
      double top = level.getBlockState(pos).getCollisionShape(level, pos).max(Direction.Axis.Y, nx - pos.getX(), nz - pos.getZ());
      if (top > 0 && by + top <= y && by + top > ny) { ny = by + top; onGround = true; break; }
    }
    x = nx; y = ny; z = nz;
  }
  protected void setSize(float width, float height) { bbWidth = width; bbHeight = height; }
  public void setColor(float r, float g, float b) { rCol = r; gCol = g; bCol = b; }
  public void remove() { removed = true; }
  public boolean isAlive() { return !removed; }
}
