/*
 * Defines a single-method callback that receives a living entity type paired with its attribute
 * supplier.
 */
package dev.pelnolio.warptheory.runtime.registry.binding;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;

@FunctionalInterface
public interface AttributeRegistration {
    void put(EntityType<? extends LivingEntity> entityType, AttributeSupplier supplier);
}
