/*
 * Creeper variant with 100 max health that can never start its fuse, because getSwellDir always
 * reports -1.
 */
package dev.pelnolio.warptheory.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.level.Level;

/**
 * A creeper that never swells up to explode.
 */
public class FriendlyCreeper extends Creeper {
    public FriendlyCreeper(EntityType<? extends Creeper> entityType, Level level) {
        super(entityType, level);
    }

    public static AttributeSupplier.Builder attributes() {
        return Creeper.createAttributes()
                .add(Attributes.MAX_HEALTH, 100.0);
    }

    @Override
    public int getSwellDir() {
        // A negative swell direction makes the swell count shrink instead of grow.
        return -1;
    }

    @Override
    public boolean canBeLeashed() {
        // Allows a lead only while none is attached.
        return !isLeashed();
    }
}
