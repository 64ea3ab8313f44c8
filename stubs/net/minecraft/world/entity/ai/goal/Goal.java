// Stand-in for Minecraft's Goal, written from this mod's calls.
package net.minecraft.world.entity.ai.goal;

/**
 * canUse defaults to false here; Minecraft declares it abstract.
 */
public abstract class Goal {
    public boolean canUse() { return false; }
    public void start() { }
    public void tick() { }
}
