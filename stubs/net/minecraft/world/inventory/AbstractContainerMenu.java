// Stand-in for Minecraft's AbstractContainerMenu, written from this mod's calls.
package net.minecraft.world.inventory;

public class AbstractContainerMenu {
    public int broadcasts;

    /**
     * Only counts calls here.
     */
    public void broadcastChanges() { broadcasts++; }
}
