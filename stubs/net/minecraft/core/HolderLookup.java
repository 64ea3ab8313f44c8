// Stand-in for Minecraft's HolderLookup, written from this mod's calls.
package net.minecraft.core;

public interface HolderLookup {
    interface Provider {
    }
}
