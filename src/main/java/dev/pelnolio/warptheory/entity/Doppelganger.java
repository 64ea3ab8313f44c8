/*
 * Hostile mob that mirrors one player. initialize stores that player's UUID in synced entity data
 * and copies their name, max health and current health. mirrorDamage and mirrorHealing then look
 * the player up on the server and pass damage or healing on to them, capped by the doppelganger's
 * own health. Until initialize runs, the owner is empty and both mirror methods do nothing. It
 * chases and swings at players, but doHurtTarget deals nothing, and the owner UUID is saved under
 * "owner" so the link survives reloads.
 */
package dev.pelnolio.warptheory.entity;

import com.mojang.authlib.GameProfile;

import dev.pelnolio.warptheory.WarpSystem;

import java.util.Objects;
import java.util.UUID;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ResolvableProfile;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

/**
 * A mimic entity that mirrors the damage it receives and the healing it takes to some player.
 * Unlike sheep, it has a hostile melee AI.
 */
public final class Doppelganger extends PathfinderMob {

    /**
     * Owner UUID as a string, synchronised to clients; the empty string means no mirrored player,
     * which owner() turns into null.
     */
    private static final EntityDataAccessor<String> OWNER = SynchedEntityData.defineId(Doppelganger.class, EntityDataSerializers.STRING);

    public Doppelganger(EntityType<? extends PathfinderMob> entityType, Level level) {
        super(entityType, level);
    }

    /**
     * The 20 health here is only a starting value, because initialize replaces the base max health
     * with the player's.
     */
    public static AttributeSupplier.Builder attributes() {
        return Mob.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 20.0)
                .add(Attributes.MOVEMENT_SPEED, 0.25);
    }

    protected void defineSharedData(SynchedEntityData.Builder data) {
        data.define(OWNER, "");
    }

    /**
     * Lower numbers take priority, so melee attack outranks wandering and looking around. The
     * target goal picks the nearest player it can see, since its true argument requires line of
     * sight, and MeleeAttackGoal's false argument stops the chase once that target is out of
     * sight.
     */
    @Override
    protected void registerGoals() {
        goalSelector.addGoal(1, new FloatGoal(this));
        goalSelector.addGoal(2, new MeleeAttackGoal(this, 1.0, false));
        goalSelector.addGoal(3, new WaterAvoidingRandomStrollGoal(this, 0.8));
        goalSelector.addGoal(4, new LookAtPlayerGoal(this, Player.class, 8.0F));
        goalSelector.addGoal(5, new RandomLookAroundGoal(this));
        targetSelector.addGoal(1, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    /**
     * Sets — or changes — the mirrored player.
     *
     * @param player the player to mirror
     */
    public void initialize(ServerPlayer player) {
        entityData.set(OWNER, player.getUUID().toString());
        setCustomName(Component.translatable("chat.warptheory.doppelganger.name", player.getDisplayName()));
        // Max health is raised before setHealth because setHealth clamps to the current maximum:
        // for a player at 35 of 40, setting health first would leave the doppelganger at 20.
        getAttribute(Attributes.MAX_HEALTH).setBaseValue(player.getMaxHealth());
        setHealth(player.getHealth());
    }

    /**
     * The UUID of the mirrored player.
     *
     * @return the player UUID, or null
     */
    public UUID owner() {
        // The string is parsed on every call; a saved value that is not a valid UUID makes
        // UUID.fromString throw here.
        var s = entityData.get(OWNER);
        return s.isEmpty() ? null : UUID.fromString(s);
    }

    /**
     * Null on the client, when no owner is set, or when the owner is not online, since the lookup
     * goes through the server's current player list.
     */
    private ServerPlayer player() {
        return level() instanceof ServerLevel level && owner() != null
                ? level.getServer().getPlayerList().getPlayer(owner())
                : null;
    }

    @Override
    public boolean doHurtTarget(Entity target) {
        // Never deals damage itself, but always reports a successful hit
        return true;
    }

    /**
     * Mirrors the given amount of damage.
     *
     * @param damage the damage to apply
     */
    public void mirrorDamage(float damage) {
        var player = player();
        if (player != null && damage > 0.0F) {
            // Damage is capped at the doppelganger's remaining health. With 6 health, a 10-point
            // hit deals 6 to the player and sends the die message, while a 4-point hit deals 4 and
            // sends the hurt message.
            player.hurt(damageSources().indirectMagic(this, this), Math.min(damage, getHealth()));
            WarpSystem.message(player,
                    getHealth() > damage ? "doppelganger.hurt" : "doppelganger.die");
        }
    }

    /**
     * Mirrors the given amount of healing.
     *
     * @param healing the healing to apply
     */
    public void mirrorHealing(float healing) {
        var player = player();
        // Only healing above 0.5 counts, so a call carrying the 0.5 step that tick regenerates
        // would be dropped.
        if (healing > 0.5F && player != null) {
            // Healing is capped by the doppelganger's missing health. At 18 of 20, healing 5 gives
            // the player 2; at full health the amount is 0 and neither heal nor message happens.
            var amount = Math.min(healing, getMaxHealth() - getHealth());
            if (amount > 0.0F) {
                player.heal(amount);
                WarpSystem.message(player, "doppelganger.heal");
            }
        }
    }

    @Override
    public void tick() {
        super.tick();

        // Slowly heal itself
        if (!level().isClientSide && tickCount % 40 == 0 && getHealth() < getMaxHealth()) {
            // Regeneration runs on the server every 40 ticks, two seconds at the standard 20 ticks
            // per second, so recovering from 10 to 20 health takes 20 steps, or 800 ticks.
            heal(0.5F);
        }
    }

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putString("owner", entityData.get(OWNER));
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        // A missing key reads as an empty string, leaving the entity unowned until initialize is
        // called again.
        entityData.set(OWNER, tag.getString("owner"));
    }

    @Override
    protected void dropCustomDeathLoot(ServerLevel level, DamageSource source, boolean recentlyHit) {
        super.dropCustomDeathLoot(level, source, recentlyHit);

        // Drop rotten flesh
        spawnAtLocation(Items.ROTTEN_FLESH);

        // Small chance to drop the player's head
        if (recentlyHit && random.nextFloat() < 0.025F) {
            // The head needs the owner online; otherwise the 2.5% roll passes with no head
            // dropped.
            var player = player();
            if (player != null) {
                var stack = new ItemStack(Items.PLAYER_HEAD);
                GameProfile gameProfile = player.getGameProfile();
                // The profile component makes the head show the mirrored player's skin.
                stack.set(DataComponents.PROFILE, new ResolvableProfile(gameProfile));
                spawnAtLocation(stack);
            }
        }
    }

    @Override
    protected final void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        Objects.requireNonNull(builder).define(OWNER, "");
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
