// Stand-in for Minecraft's FloatGoal (a plain goal: movement is not rebuilt), written from this mod's calls.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.Mob;

/**
 * canUse stays false here; Minecraft's makes the mob jump in water or lava.
 */
public class FloatGoal extends Goal {
    public FloatGoal(Mob mob) { }
}
