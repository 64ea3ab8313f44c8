// Stand-in for NeoForge's DeferredItem, written from this mod's calls.
package net.neoforged.neoforge.registries;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

/**
 * Lacks the ItemLike and toStack() that NeoForge's DeferredItem offers.
 */
public class DeferredItem<T extends Item> extends DeferredHolder<Item, T> {
    protected DeferredItem(ResourceLocation id) { super(Registries.ITEM, id); }
}
