// Stand-in for Minecraft's LightningBolt, written from this mod's calls.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.level.Level;

public class LightningBolt extends Entity {
    public LightningBolt(EntityType<? extends LightningBolt> type, Level level) { super(type, level); }

    @Override protected void defineSynchedData(SynchedEntityData.Builder builder) { }
    @Override protected void readAdditionalSaveData(CompoundTag tag) { }
    @Override protected void addAdditionalSaveData(CompoundTag tag) { }
    /**
     * This only discards itself once tickCount passes 2, and it sets no fire and hits nothing,
     * unlike Minecraft.
     */
    @Override public void tick() { if (tickCount > 2) discard(); }
}
