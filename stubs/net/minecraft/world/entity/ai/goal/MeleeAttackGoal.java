// Stand-in for Minecraft's MeleeAttackGoal (a plain goal: movement is not rebuilt), written from this mod's calls.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.PathfinderMob;

public class MeleeAttackGoal extends Goal {
    /**
     * Ignores its arguments; never attacks.
     */
    public MeleeAttackGoal(PathfinderMob mob, double speed, boolean followEvenIfNotSeen) { }
}
