// Stand-in for Minecraft's Container, written from this mod's calls.
package net.minecraft.world;

import net.minecraft.world.item.ItemStack;

public interface Container {
    int getContainerSize();
    ItemStack getItem(int slot);
    void setItem(int slot, ItemStack stack);
    default boolean canPlaceItem(int slot, ItemStack stack) { return true; }
    /**
     * An empty default here, whereas Minecraft's Container leaves setChanged abstract.
     */
    default void setChanged() { }
}
