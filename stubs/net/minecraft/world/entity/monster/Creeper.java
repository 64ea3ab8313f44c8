// Stand-in for Minecraft's Creeper, written from this mod's calls.
package net.minecraft.world.entity.monster;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class Creeper extends Monster {
    private int swell, swellDir = -1, explosionRadius = 3;
    private final int maxSwell = 30;

    public Creeper(EntityType<? extends Creeper> type, Level level) { super(type, level); }

    public static AttributeSupplier.Builder createAttributes() { return createMonsterAttributes().add(Attributes.MOVEMENT_SPEED, 0.25); }

    public int getSwellDir() { return swellDir; }
    public void setSwellDir(int dir) { swellDir = dir; }

    @Override public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        // Minecraft also saves the fuse length and ignition.
        tag.putByte("ExplosionRadius", (byte) explosionRadius);
    }

    @Override public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        if (tag.contains("ExplosionRadius")) explosionRadius = tag.getByte("ExplosionRadius");
    }

    /**
     * Here any player within 3 blocks and in sight makes it swell; Minecraft drives swelling from
     * the creeper's target through a swell goal.
     */
    @Override public void tick() {
        if (isAlive() && !level().isClientSide) {
            Player target = level().getNearestPlayer(this, 3);
            setSwellDir(target != null && hasLineOfSight(target) ? 1 : -1);
            swell = Math.max(0, swell + getSwellDir());
            if (swell >= maxSwell) {
                level().explode(this, getX(), getY(), getZ(), explosionRadius, Level.ExplosionInteraction.MOB);
                discard();
            }
        }
        super.tick();
    }
}
