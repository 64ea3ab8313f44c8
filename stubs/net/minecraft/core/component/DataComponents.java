// Stand-in for Minecraft's DataComponents, written from this mod's calls.
package net.minecraft.core.component;

import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.component.ResolvableProfile;

public final class DataComponents {
    /**
     * Unlike Minecraft's, these types are never registered.
     */
    public static final DataComponentType<Integer> MAX_DAMAGE = new DataComponentType<>("max_damage");
    public static final DataComponentType<FoodProperties> FOOD = new DataComponentType<>("food");
    public static final DataComponentType<ResolvableProfile> PROFILE = new DataComponentType<>("profile");

    private DataComponents() {
    }
}
