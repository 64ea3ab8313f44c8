/*
 * Short-lived mob whose random lifetime counts down on the server; it vanishes at zero and counts
 * down much faster while a nearby player can see it. Any hit discards it instead of damaging it.
 * Its skin index lives in synced data so clients can pick one of three models, and both skin and
 * remaining lifetime are saved with the entity.
 */
package dev.pelnolio.warptheory.entity;

import java.util.Objects;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

/**
 * A fragile and uncomfortable entity that disappears shortly after being seen by a player.
 */
public final class Phantom extends PathfinderMob {
    private static final EntityDataAccessor<Integer> SKIN =
            SynchedEntityData.defineId(Phantom.class, EntityDataSerializers.INT);

    /**
     * Lifetime in ticks, from 100 to 1299.
     */
    private int lifetime = 100 + random.nextInt(1200);

    public Phantom(EntityType<? extends PathfinderMob> entityType, Level level) {
        super(entityType, level);
    }

    public static AttributeSupplier.Builder attributes() {
        return Mob.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 256.0)
                .add(Attributes.KNOCKBACK_RESISTANCE, 1.0);
    }

    protected void defineSharedData(SynchedEntityData.Builder data) {
        var skin = random.nextInt(129);
        data.define(SKIN, skin < 64 ? 0 : skin < 128 ? 1 : 2);
    }

    /**
     * The skin/model of the entity.
     *
     * @return 0, 1, or 2
     */
    public int skin() {
        return entityData.get(SKIN);
    }

    @Override
    public void tick() {
        super.tick();
        if (level().isClientSide) return;

        // If we're being watched, disappear more quickly
        var origin = level().getNearestPlayer(this, 16.0);
        // Only the nearest player within 16 blocks is checked. Each watched tick halves and then
        // decrements, so 1200 becomes 599, 298, 148, 73, 35, 16, 7, 2, and then 0, for removal
        // after nine watched ticks.
        if (origin != null && origin.hasLineOfSight(this)) {
            lifetime /= 2;
        }

        if (--lifetime <= 0) {
            discard();
        }
    }

    @Override
    public boolean hurt(DamageSource damageSource, float amount) {
        // Phantoms disappear before they die
        if (!level().isClientSide) {
            // Discarding removes it without dying, so the amount is ignored and no death handling
            // runs.
            discard();
        }
        return true;
    }

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putInt("skin", skin());
        tag.putInt("lifetime", lifetime);
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        // An out-of-range saved skin such as 5 loads as 2.
        entityData.set(SKIN, Math.max(0, Math.min(2, tag.getInt("skin"))));
        // A missing lifetime reads as 0, so the next server tick takes it below zero and discards
        // the entity.
        lifetime = tag.getInt("lifetime");
    }

    @Override
    protected final void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        var data = Objects.requireNonNull(builder);
        // Values 0 to 63 give skin 0 and 64 to 127 give skin 1, each with a 64 in 129 chance,
        // while only 128 gives skin 2, a 1 in 129 chance.
        var skin = random.nextInt(129);
        data.define(SKIN, skin < 64 ? 0 : skin < 128 ? 1 : 2);
    }

    @Override
    public EntityDimensions getDefaultDimensions(Pose pose) {
        return super.getDefaultDimensions(pose);
    }

    protected void enchantSharedSpawnedWeapon(ServerLevelAccessor accessor, RandomSource source,
            DifficultyInstance instance) {
        super.enchantSpawnedWeapon(accessor, source, instance);
    }

    @Override
    protected void dropFromLootTable(DamageSource source, boolean recentlyHit) {
        // Only expected to run on the server
        ServerLevel level = (ServerLevel) level();
        super.dropFromLootTable(source, recentlyHit);
    }
}
