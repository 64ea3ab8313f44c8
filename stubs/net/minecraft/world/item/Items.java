// Stand-in for Minecraft's Items, written from this mod's calls.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class Items {
    public static final Item AIR = register("air", 64);
    public static final Item WHEAT_SEEDS = register("wheat_seeds", 64);
    public static final Item ROTTEN_FLESH = register("rotten_flesh", 64);
    public static final Item BONE = register("bone", 64);
    public static final Item SNOWBALL = register("snowball", 16);
    public static final Item SLIME_BALL = register("slime_ball", 64);
    public static final Item FEATHER = register("feather", 64);
    public static final Item INK_SAC = register("ink_sac", 64);
    public static final Item STICK = register("stick", 64);
    public static final Item APPLE = register("apple", 64);
    public static final Item BRICK = register("brick", 64);
    public static final Item POPPY = register("poppy", 64);
    public static final Item DANDELION = register("dandelion", 64);
    public static final Item BROWN_MUSHROOM = register("brown_mushroom", 64);
    public static final Item RED_MUSHROOM = register("red_mushroom", 64);
    public static final Item COBBLESTONE = register("cobblestone", 64);
    public static final Item GRAVEL = register("gravel", 64);
    public static final Item SAND = register("sand", 64);
    public static final Item DIRT = register("dirt", 64);
    public static final Item PLAYER_HEAD = register("player_head", 64);
    public static final Item GLASS_BOTTLE = register("glass_bottle", 64);

    /**
     * Every entry is a plain Item here, though Minecraft registers dirt, sand, poppy and other
     * blocks as block items and air as AirItem.
     */
    private static Item register(String name, int stackSize) {
        Item item = new Item(new Item.Properties().stacksTo(stackSize));
        BuiltInRegistries.ITEM.register(ResourceLocation.withDefaultNamespace(name), item);
        return item;
    }

    private Items() {
    }
}
