// Stand-in for Minecraft's MinecraftServer (the integrated server), written from this mod's calls.
package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.WorldData;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import top.theillusivec4.curios.api.CuriosApi;

public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList(this);
    private final WorldData worldData = new WorldData();
    private final Commands commands = new Commands();

    public MinecraftServer() {
        // Only the overworld and the nether exist here, while Minecraft also creates the end and
        // any data-driven dimensions.
        levels.put(Level.OVERWORLD, new ServerLevel(this, Level.OVERWORLD));
        levels.put(Level.NETHER, new ServerLevel(this, Level.NETHER));
    }

    public PlayerList getPlayerList() { return playerList; }
    public ServerLevel overworld() { return levels.get(Level.OVERWORLD); }
    public ServerLevel getLevel(ResourceKey<Level> key) { return levels.get(key); }
    public Iterable<ServerLevel> getAllLevels() { return levels.values(); }
    public WorldData getWorldData() { return worldData; }
    /**
     * Always empty here, while Minecraft returns the server's full registry access.
     */
    public RegistryAccess registryAccess() { return RegistryAccess.EMPTY; }
    public Commands getCommands() { return commands; }
    public CommandSourceStack createCommandSourceStack() { return new CommandSourceStack(this, null, 4); }
    public void reloadResources() { ReloadableServerResources.reload(); }

    public void tickServer() {
        levels.values().forEach(Level::advanceTime);
        worldData.overworldData().getScheduledEvents().tick(this, overworld().getGameTime());
        levels.values().forEach(ServerLevel::tickBlocks);
        levels.values().forEach(Level::tickEntities);
        playerList.getPlayers().forEach(CuriosApi::tickWorn);
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(this));
        for (ServerPlayer player : playerList.getPlayers()) NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(player));
        // The client is ticked from inside the server tick here, while in Minecraft the client
        // runs its own loop.
        if (FMLEnvironment.dist == Dist.CLIENT) Minecraft.getInstance().tick();
    }
}
