// Stand-in for Minecraft's WitherBoss, written from this mod's calls.
package net.minecraft.world.entity.boss.wither;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

public class WitherBoss extends Monster {
    /**
     * Never counts down here, unlike Minecraft's wither.
     */
    private int invulnerableTicks;

    public WitherBoss(EntityType<? extends WitherBoss> type, Level level) { super(type, level); }

    public void makeInvulnerable() {
        invulnerableTicks = 220;
        setHealth(getMaxHealth() / 3F);
    }
    public int getInvulnerableTicks() { return invulnerableTicks; }
}
