// Stand-in for Minecraft's AgeableMob, written from this mod's calls.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public abstract class AgeableMob extends PathfinderMob {
    private int age;

    protected AgeableMob(EntityType<? extends AgeableMob> type, Level level) { super(type, level); }

    public int getAge() { return age; }
    /**
     * A plain field here, whereas Minecraft also updates the baby state when the age crosses zero.
     */
    public void setAge(int age) { this.age = age; }
}
