/*
 * Taint sheep variant that keeps TaintSheep's attributes but turns off taint spreading and grazes
 * with the vanilla EatBlockGoal. After eating, ate marks it unsheared, as on an ordinary sheep.
 */
package dev.pelnolio.warptheory.entity;

import dev.pelnolio.thaumcraft.api.entity.TaintSheep;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.goal.EatBlockGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.level.Level;

/**
 * A taint sheep that does not spread taint and grazes like a normal sheep.
 */
public final class SafeTaintSheep extends TaintSheep {

    public SafeTaintSheep(EntityType<? extends Sheep> entityType, Level level) {
        super(entityType, level);
    }

    public static AttributeSupplier.Builder attributes() {
        return TaintSheep.createAttributes();
    }

    @Override
    protected boolean canSpreadTaint() {
        return false;
    }

    @Override
    protected Goal createGrazingGoal() {
        return new EatBlockGoal(this);
    }

    @Override
    public void ate() {
        // Clearing the sheared flag restores the wool after grazing.
        setSheared(false);
    }
}
