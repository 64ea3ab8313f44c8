// Stand-in for Minecraft's ServerPlayer, written from this mod's calls.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.level.GameType;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

public class ServerPlayer extends net.minecraft.world.entity.player.Player {
    public final MinecraftServer server;
    public final List<Component> messages = new ArrayList<>();
    public ServerGamePacketListenerImpl connection;
    public int permissionLevel;
    private GameType gameMode = GameType.SURVIVAL;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, profile);
        this.server = server;
        // Always starts at this fixed point, while Minecraft places a new player at the world
        // spawn.
        moveTo(0.5, 64, 0.5);
    }

    public ServerLevel serverLevel() { return (ServerLevel) level(); }
    public boolean setGameMode(GameType mode) { boolean changed = gameMode != mode; gameMode = mode; return changed; }
    public GameType gameMode() { return gameMode; }
    @Override public boolean isCreative() { return gameMode == GameType.CREATIVE; }
    @Override public boolean isSpectator() { return gameMode == GameType.SPECTATOR; }
    public CommandSourceStack createCommandSourceStack() { return new CommandSourceStack(server, this, permissionLevel); }

    /**
     * Messages are kept in the messages list and printed to standard output, while Minecraft sends
     * them over the client connection.
     */
    @Override public void sendSystemMessage(Component message) {
        messages.add(message);
        System.out.println("[to " + getGameProfile().getName() + "] " + message.getString());
    }

    public void teleportTo(ServerLevel level, double x, double y, double z, float yRot, float xRot) {
        ServerLevel from = serverLevel();
        moveTo(x, y, z, yRot, xRot);
        if (from == level) return;
        from.getAllEntities().remove(this);
        setLevel(level);
        level.addEntity(this);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(this, from.dimension(), level.dimension()));
    }
}
