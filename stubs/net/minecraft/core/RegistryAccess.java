// Stand-in for Minecraft's RegistryAccess, written from this mod's calls.
package net.minecraft.core;

public final class RegistryAccess implements HolderLookup.Provider {
    public static final RegistryAccess EMPTY = new RegistryAccess();
}
