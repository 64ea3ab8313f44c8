// Stand-in for Minecraft's DefaultAttributes, written from this mod's calls.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;

public final class DefaultAttributes {
    /**
     * This map is mutable and filled through put, first from EntityType's static block, whereas
     * Minecraft's table is fixed and mods add theirs through an event.
     */
    private static final Map<EntityType<?>, AttributeSupplier> SUPPLIERS = new HashMap<>();

    public static void registerVanilla() {
        put(EntityType.PLAYER, Player.createAttributes().build());
        put(EntityType.PIG, Mob.createMobAttributes().add(Attributes.MAX_HEALTH, 10).build());
        put(EntityType.COW, Mob.createMobAttributes().add(Attributes.MAX_HEALTH, 10).build());
        put(EntityType.MOOSHROOM, Mob.createMobAttributes().add(Attributes.MAX_HEALTH, 10).build());
        put(EntityType.SHEEP, Sheep.createAttributes().build());
        put(EntityType.BAT, Mob.createMobAttributes().add(Attributes.MAX_HEALTH, 6).build());
        put(EntityType.SNOW_GOLEM, Mob.createMobAttributes().add(Attributes.MAX_HEALTH, 4).build());
        put(EntityType.ENDERMAN, Monster.createMonsterAttributes().add(Attributes.MAX_HEALTH, 40).build());
        put(EntityType.WITHER, Monster.createMonsterAttributes().add(Attributes.MAX_HEALTH, 300).build());
        put(EntityType.CREEPER, Creeper.createAttributes().build());
    }

    public static void put(EntityType<? extends LivingEntity> type, AttributeSupplier supplier) { SUPPLIERS.put(type, supplier); }
    public static AttributeSupplier getSupplier(EntityType<?> type) { return SUPPLIERS.get(type); }

    private DefaultAttributes() {
    }
}
