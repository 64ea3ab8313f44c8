// Stand-in for Minecraft's Minecraft, written from this mod's calls.
package net.minecraft.client;

import com.mojang.authlib.minecraft.MinecraftSessionService;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.resources.SkinManager;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.PlayerChatMessage;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.core.particles.ParticleType;
import net.neoforged.neoforge.client.event.ClientChatReceivedEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;

public class Minecraft {
  private static final Minecraft INSTANCE = new Minecraft();
  public ClientLevel level;
  public LocalPlayer player;
  public final Map<ParticleType<?>, ParticleProvider<?>> particleProviders = new HashMap<>();
  public final Map<ModelLayerLocation, LayerDefinition> layerDefinitions = new HashMap<>();
  public final Map<EntityType<?>, EntityRenderer<?>> renderers = new HashMap<>();
  public final List<String> log = new ArrayList<>();
  private final SkinManager skinManager = new SkinManager();
  private MinecraftServer server;
  private ServerPlayer serverPlayer;
  private ClientPacketListener connection;

  public static Minecraft getInstance() { return INSTANCE; }
  public ClientPacketListener getConnection() { return connection; }
  public MinecraftServer getSingleplayerServer() { return server; }
  /**
   * Every lookup gives null in this stub, unlike Minecraft, whose session service queries the
   * authentication servers.
   */
  public MinecraftSessionService getMinecraftSessionService() { return (id, secure) -> null; }
  public SkinManager getSkinManager() { return skinManager; }

  // Host hooks: join a server as one of its players, leave it, tick the client, receive a chat line.
  public void join(MinecraftServer server, ServerPlayer serverPlayer) {
    this.server = server; this.serverPlayer = serverPlayer;
    level = new ClientLevel(serverPlayer.serverLevel());
    player = new LocalPlayer(level, serverPlayer.getGameProfile());
    player.setPos(serverPlayer.getX(), serverPlayer.getY(), serverPlayer.getZ());
    connection = new ClientPacketListener(server);
  }

  public void leave() { server = null; serverPlayer = null; connection = null; level = null; player = null; }

  /**
   * Only ClientTickEvent.Post is posted, whereas NeoForge posts Pre and Post around each client
   * tick, and the client player is copied to the server player's position instead of moving
   * itself.
   */
  public void tick() {
    if (player != null && serverPlayer != null) player.setPos(serverPlayer.getX(), serverPlayer.getY(), serverPlayer.getZ());
    NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    if (level != null) level.tickParticles();
  }

  // Answers the line as shown, or null when a listener cancelled it.
  public Component receiveChat(UUID sender, Component message) {
    ClientChatReceivedEvent.Player event = new ClientChatReceivedEvent.Player(message, PlayerChatMessage.unsigned(sender, message.getString()));
    if (NeoForge.EVENT_BUS.post(event).isCanceled()) return null;
    String line = "[client chat] " + event.getMessage().getString();
    System.out.println(line);
    log.add(line);
    return event.getMessage();
  }
}
