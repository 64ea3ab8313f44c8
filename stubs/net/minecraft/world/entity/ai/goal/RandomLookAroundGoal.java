// Stand-in for Minecraft's RandomLookAroundGoal (a plain goal: movement is not rebuilt), written from this mod's calls.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.Mob;

public class RandomLookAroundGoal extends Goal {
    /**
     * Ignores its argument; never runs.
     */
    public RandomLookAroundGoal(Mob mob) { }
}
