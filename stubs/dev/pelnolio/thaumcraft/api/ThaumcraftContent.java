// Stand-in for the gameplay API mod's own content that this mod looks up by id: tainted livestock, the fire bat and the vishroom.
package dev.pelnolio.thaumcraft.api;

import dev.pelnolio.thaumcraft.api.entity.FireBatApi;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.BushBlock;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;

public final class ThaumcraftContent {
    public static final EntityType<FireBatApi.FireBat> FIRE_BAT = entity("fire_bat", (type, level) -> FireBatApi.create(level, false, false), 6);
    public static final EntityType<Animal> TAINT_COW = entity("taint_cow", (type, level) -> new Animal(type, level) { }, 20);
    public static final EntityType<Animal> TAINT_PIG = entity("taint_pig", (type, level) -> new Animal(type, level) { }, 10);
    public static final Block VISHROOM = BuiltInRegistries.BLOCK.register(ResourceLocation.fromNamespaceAndPath("thaumcraft", "vishroom"), new BushBlock(Properties.of())).value();

    private ThaumcraftContent() { }

    /** The host loads the gameplay API's mod first: loading this class registers its content. */
    public static void load() { }

    private static <T extends Mob> EntityType<T> entity(String name, EntityType.EntityFactory<T> factory, double health) {
        EntityType<T> type = EntityType.Builder.of(factory, MobCategory.CREATURE).build(name);
        BuiltInRegistries.ENTITY_TYPE.register(ResourceLocation.fromNamespaceAndPath("thaumcraft", name), type);
        DefaultAttributes.put(type, Mob.createMobAttributes().add(Attributes.MAX_HEALTH, health).build());
        return type;
    }
}
