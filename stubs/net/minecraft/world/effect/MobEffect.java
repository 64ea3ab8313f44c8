// Stand-in for Minecraft's MobEffect, written from this mod's calls.
package net.minecraft.world.effect;

public final class MobEffect {
    private final String name;

    MobEffect(String name) { this.name = name; }

    @Override public String toString() { return name; }
}
