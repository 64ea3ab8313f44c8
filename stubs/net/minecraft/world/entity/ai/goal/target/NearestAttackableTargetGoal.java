// Stand-in for Minecraft's NearestAttackableTargetGoal, written from this mod's calls.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;

/**
 * Picks only the nearest player within 16 blocks, ignoring mustSee, unlike Minecraft.
 */
public class NearestAttackableTargetGoal<T extends LivingEntity> extends Goal {
    private final Mob mob;
    private final Class<T> type;

    public NearestAttackableTargetGoal(Mob mob, Class<T> type, boolean mustSee) { this.mob = mob; this.type = type; }

    @Override public boolean canUse() { return mob.getTarget() == null; }
    @Override public void start() {
        var nearest = mob.level().getNearestPlayer(mob, 16);
        if (type.isInstance(nearest)) mob.setTarget(type.cast(nearest));
    }
}
