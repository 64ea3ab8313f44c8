// Stand-in for Minecraft's ListTag, written from this mod's calls.
package net.minecraft.nbt;

import java.util.ArrayList;

/**
 * Holds tags of mixed types, while Minecraft's ListTag rejects a tag whose type differs from its
 * existing elements.
 */
public final class ListTag extends ArrayList<Tag> implements Tag {
    public CompoundTag getCompound(int index) {
        return index >= 0 && index < size() && get(index) instanceof CompoundTag tag ? tag : new CompoundTag();
    }

    @Override public ListTag copy() {
        ListTag copy = new ListTag();
        forEach(tag -> copy.add(tag.copy()));
        return copy;
    }
}
