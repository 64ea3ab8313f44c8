// Stand-in for Minecraft's SmallFireball, written from this mod's calls.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class SmallFireball extends Projectile {
    public SmallFireball(EntityType<? extends SmallFireball> type, Level level) { super(type, level); }
    /**
     * Minecraft spawns it at the owner's feet, not near eye height.
     */
    public SmallFireball(Level level, LivingEntity owner, Vec3 movement) {
        this(EntityType.SMALL_FIREBALL, level);
        setOwner(owner);
        setDeltaMovement(movement.length() == 0 ? movement : movement.scale(0.1 / movement.length()));
    }
}
