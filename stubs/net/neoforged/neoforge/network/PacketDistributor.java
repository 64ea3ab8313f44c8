// Stand-in for NeoForge's PacketDistributor, written from this mod's calls.
package net.neoforged.neoforge.network;

import io.netty.buffer.Unpooled;

import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class PacketDistributor {
    public static void sendToServer(CustomPacketPayload payload) {
        Minecraft minecraft = Minecraft.getInstance();
        MinecraftServer server = minecraft.getSingleplayerServer();
        ServerPlayer player = server == null || minecraft.player == null ? null : server.getPlayerList().getPlayer(minecraft.player.getUUID());
        deliver(payload, true, "server", player != null, player);
    }

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        Player local = FMLEnvironment.dist == Dist.CLIENT ? Minecraft.getInstance().player : null;
        boolean reaches = FMLEnvironment.dist == Dist.CLIENT && (local == null || local.getUUID().equals(player.getUUID()));
        deliver(payload, false, player.getGameProfile().getName(), reaches, local);
    }

    public static void sendToPlayersNear(ServerLevel level, ServerPlayer excluded, double x, double y, double z, double radius, CustomPacketPayload payload) {
        for (ServerPlayer player : level.players())
            if (player != excluded && player.distanceToSqr(x, y, z) < radius * radius) sendToPlayer(player, payload);
    }

    public static void sendToPlayersTrackingEntityAndSelf(Entity entity, CustomPacketPayload payload) {
        // Sends to every player in the level, not only to those tracking the entity as NeoForge
        // does.
        for (Player player : entity.level().players()) if (player instanceof ServerPlayer serverPlayer) sendToPlayer(serverPlayer, payload);
    }

    @SuppressWarnings("unchecked")
    private static void deliver(CustomPacketPayload payload, boolean toServer, String to, boolean run, Player receiver) {
        var entry = (PayloadRegistrar.Entry<CustomPacketPayload>) PayloadRegistrar.HANDLERS.get(payload.type().id());
        if (entry == null || entry.toServer() != toServer)
            throw new IllegalStateException("Payload " + payload.type().id() + " is not registered to be sent to the " + (toServer ? "server" : "client"));
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf(Unpooled.buffer());
        entry.codec().encode(buffer, payload);
        System.out.println("[network] " + payload.type().id() + " -> " + to + ": " + payload + " (" + buffer.readableBytes() + " bytes)");
        if (run) {
            CustomPacketPayload decoded = entry.codec().decode(buffer);
            entry.handler().accept(decoded, () -> receiver);
        }
    }
}
