// Stand-in for Minecraft's ChestBlockEntity, written from this mod's calls.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

public class ChestBlockEntity extends BlockEntity implements Container {
    private final NonNullList<ItemStack> items = NonNullList.withSize(27, ItemStack.EMPTY);

    public ChestBlockEntity(BlockPos pos, BlockState state) { super("minecraft:chest", pos, state); }

    @Override public int getContainerSize() { return items.size(); }
    @Override public ItemStack getItem(int slot) { return items.get(slot); }
    @Override public void setItem(int slot, ItemStack stack) { items.set(slot, stack); }

    @Override protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        ListTag list = new ListTag();
        for (int slot = 0; slot < items.size(); slot++) {
            if (items.get(slot).isEmpty()) continue;
            CompoundTag entry = items.get(slot).save();
            entry.putByte("Slot", (byte) slot);
            list.add(entry);
        }
        tag.put("Items", list);
    }

    /**
     * Slots missing from the list keep their items here, whereas vanilla empties all slots first,
     * and slot numbers out of range throw here where vanilla skips them.
     */
    @Override protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        ListTag list = tag.getList("Items");
        for (int i = 0; i < list.size(); i++) items.set(list.getCompound(i).getByte("Slot"), ItemStack.parse(list.getCompound(i)));
    }
}
