// Stand-in for Minecraft's Mob, written from this mod's calls.
package net.minecraft.world.entity;

import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

public abstract class Mob extends LivingEntity {
    public final GoalSelector goalSelector = new GoalSelector();
    public final GoalSelector targetSelector = new GoalSelector();
    private LivingEntity target;
    private boolean leashed;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        if (level != null && !level.isClientSide) registerGoals();
    }

    public static AttributeSupplier.Builder createMobAttributes() { return createLivingAttributes().add(Attributes.FOLLOW_RANGE, 16).add(Attributes.ATTACK_DAMAGE, 2); }

    protected void registerGoals() { }
    public void ate() { }
    public void setTarget(LivingEntity target) { this.target = target; }
    public LivingEntity getTarget() { return target; }
    /**
     * A plain attack-damage hit here, whereas Minecraft also adds enchantment damage, knockback
     * and fire.
     */
    public boolean doHurtTarget(Entity target) { return target.hurt(damageSources().mobAttack(this), (float) getAttribute(Attributes.ATTACK_DAMAGE).getValue()); }
    public boolean isLeashed() { return leashed; }
    public boolean canBeLeashed() { return !leashed; }
    protected void enchantSpawnedWeapon(ServerLevelAccessor level, RandomSource random, DifficultyInstance difficulty) { }

    @Override public void tick() {
        super.tick();
        if (!level().isClientSide && isAlive()) {
            goalSelector.tick();
            targetSelector.tick();
        }
    }
}
