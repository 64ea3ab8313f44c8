// Stand-in for Minecraft's EatBlockGoal, written from this mod's calls.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

/**
 * Only grass blocks below are eaten here; Minecraft's goal also eats short grass at the mob's
 * spot.
 */
public class EatBlockGoal extends Goal {
    private final Mob mob;
    private int eatAnimationTick;

    public EatBlockGoal(Mob mob) { this.mob = mob; }

    @Override public boolean canUse() {
        return eatAnimationTick == 0 && mob.getRandom().nextInt(1000) == 0 && mob.level().getBlockState(mob.blockPosition().below()).is(Blocks.GRASS_BLOCK);
    }
    @Override public void start() { eatAnimationTick = 40; }
    @Override public void tick() {
        if (eatAnimationTick == 0 || --eatAnimationTick != 4) return;
        BlockPos below = mob.blockPosition().below();
        if (!mob.level().getBlockState(below).is(Blocks.GRASS_BLOCK)) return;
        mob.level().levelEvent(2001, below, Block.getId(Blocks.GRASS_BLOCK.defaultBlockState()));
        mob.level().setBlock(below, Blocks.DIRT.defaultBlockState(), 2);
        mob.ate();
    }
}
