// Stand-in for the gameplay API's TaintSheep, written from this mod's calls.
package dev.pelnolio.thaumcraft.api.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.level.Level;

public class TaintSheep extends Sheep {
    public TaintSheep(EntityType<? extends Sheep> type, Level level) { super(type, level); }

    public static AttributeSupplier.Builder createAttributes() { return Sheep.createAttributes(); }
    protected boolean canSpreadTaint() { return true; }
    protected Goal createGrazingGoal() { return new Goal() { }; }

    @Override protected void registerGoals() { goalSelector.addGoal(5, createGrazingGoal()); }
    @Override public void tick() {
        super.tick();
        if (!level().isClientSide && canSpreadTaint()) {
            level().log.add("taint spreads");
            System.out.println("[taint] taint spreads at " + blockPosition());
        }
    }
}
