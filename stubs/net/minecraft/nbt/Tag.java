// Stand-in for Minecraft's Tag, written from this mod's calls.
package net.minecraft.nbt;

public interface Tag {
    /**
     * Only copy is declared here, while Minecraft's Tag also declares id, write and visitor
     * methods.
     */
    Tag copy();
}
