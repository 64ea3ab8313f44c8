// Stand-in for Minecraft's WorldData, written from this mod's calls.
package net.minecraft.world.level.storage;

public final class WorldData {
    private final ServerLevelData overworld = new ServerLevelData();

    public ServerLevelData overworldData() { return overworld; }
}
