package dev.pelnolio.warptheory.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.level.Level;

// This is probably all an enormous hack, but what can you do. :P
public final class FakeCreeper extends Creeper {
    /**
     * Ticks left during which the creeper cannot start to swell.
     */
    private int arming = 120;

    public FakeCreeper(EntityType<? extends Creeper> entityType, Level level) {
        super(entityType, level);

        // HACK: All the fields we use are normally written in `Creeper.readAdditionalSaveData`, so set sane defaults
        // until read can be safely called
        final var tag = new CompoundTag();
        // Forces a zero explosion radius, so even a completed swell does no damage.
        tag.putByte("ExplosionRadius", (byte)0);
        super.readAdditionalSaveData(tag);
    }

    @Override
    public int getSwellDir() {
        // While arming, the swell always shrinks, so it cannot explode during the first 120 ticks.
        return arming > 0 ? -1 : super.getSwellDir();
    }

    @Override
    public void tick() {
        super.tick();
        if (arming > 0) --arming;
    }

    @Override
    public boolean canBeLeashed() {
        // Leashing is allowed only while not already leashed.
        return !isLeashed();
    }

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putInt("arming", arming);
        tag.putByte("ExplosionRadius", (byte)0);
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        // Overwrites any saved radius before the base read applies it. This changes the caller's
        // tag.
        tag.putByte("ExplosionRadius", (byte)0);
        super.readAdditionalSaveData(tag);
        // A missing "arming" key reads as 0, so such a creeper can swell at once.
        arming = tag.getInt("arming");
    }
}
