// Stand-in for Minecraft's LevelEvent ids, written from this mod's calls.
package net.minecraft.world.level.block;

public final class LevelEvent {
    public static final int PARTICLES_DESTROY_BLOCK = 2001;
}
