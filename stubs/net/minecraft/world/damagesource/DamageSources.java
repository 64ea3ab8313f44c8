// Stand-in for Minecraft's DamageSources, written from this mod's calls.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public final class DamageSources {
    /**
     * Each call builds a new source, whereas Minecraft's DamageSources hands out registry-backed
     * ones.
     */
    public DamageSource generic() { return new DamageSource(new DamageType("generic"), null, null); }
    public DamageSource magic() { return new DamageSource(new DamageType("magic"), null, null); }
    public DamageSource indirectMagic(Entity direct, Entity causing) { return new DamageSource(new DamageType("indirectMagic"), direct, causing); }
    public DamageSource mobAttack(Entity attacker) { return new DamageSource(new DamageType("mob"), attacker, attacker); }
    public DamageSource playerAttack(Entity attacker) { return new DamageSource(new DamageType("player"), attacker, attacker); }
}
