// Stand-in for Minecraft's WaterAvoidingRandomStrollGoal (a plain goal: movement is not rebuilt), written from this mod's calls.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.PathfinderMob;

public class WaterAvoidingRandomStrollGoal extends Goal {
    /**
     * Ignores its arguments; never strolls.
     */
    public WaterAvoidingRandomStrollGoal(PathfinderMob mob, double speed) { }
}
