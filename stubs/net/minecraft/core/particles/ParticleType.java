// Stand-in for Minecraft's ParticleType, written from this mod's calls.
package net.minecraft.core.particles;

public abstract class ParticleType<T extends ParticleOptions> {
    /**
     * Drops overrideLimiter, which Minecraft keeps.
     */
    protected ParticleType(boolean overrideLimiter) { }
}
