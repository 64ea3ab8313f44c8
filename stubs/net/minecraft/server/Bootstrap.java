// Stand-in for Minecraft's Bootstrap, written from this mod's calls.
package net.minecraft.server;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;

public final class Bootstrap {
    private static boolean done;

    public static void bootStrap() {
        if (done) return;
        done = true;
        // Only forces these classes to load, while Minecraft's bootstrap does much more setup,
        // such as freezing the registries.
        Object[] touched = {Blocks.AIR, Items.AIR, EntityType.PIG, SoundEvents.ITEM_PICKUP, MobEffects.WITHER, ParticleTypes.PORTAL};
    }

    private Bootstrap() {
    }
}
