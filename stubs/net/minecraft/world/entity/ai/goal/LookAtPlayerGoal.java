// Stand-in for Minecraft's LookAtPlayerGoal (a plain goal: movement is not rebuilt), written from this mod's calls.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

/**
 * Ignores its arguments and never runs, unlike Minecraft's.
 */
public class LookAtPlayerGoal extends Goal {
    public LookAtPlayerGoal(Mob mob, Class<? extends LivingEntity> type, float distance) { }
}
