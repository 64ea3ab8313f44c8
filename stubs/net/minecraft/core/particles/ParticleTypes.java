// Stand-in for Minecraft's ParticleTypes, written from this mod's calls.
package net.minecraft.core.particles;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class ParticleTypes {
    public static final SimpleParticleType PORTAL = register("portal");
    public static final SimpleParticleType SPLASH = register("splash");

    private static SimpleParticleType register(String name) {
        SimpleParticleType type = new SimpleParticleType(false);
        BuiltInRegistries.PARTICLE_TYPE.register(ResourceLocation.withDefaultNamespace(name), type);
        return type;
    }

    private ParticleTypes() {
    }
}
