/*
 * Wraps NeoForge payload registration and sending behind one object. install adds a listener to
 * the mod bus. When the payload-handler event fires, that listener takes a registrar for the
 * protocol version and passes this channel to the ready callback. The playTo methods chain, and
 * each one forwards its handler to the registrar. The send methods hand payloads straight to
 * PacketDistributor.
 */
package dev.pelnolio.warptheory.runtime;

import java.util.function.BiConsumer;
import java.util.function.Consumer;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.common.ClientboundCustomPayloadPacket;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class PacketChannel {
    private final String protocol;
    /**
     * Stays null until the registration event fires, so playToServer and playToClient work only
     * from inside the ready callback.
     */
    private PayloadRegistrar nativeRegistrar;

    public PacketChannel(ResourceLocation channel, String protocol) {
        this.protocol = protocol;
    }

    public void install(Object modEventBus, Consumer<PacketChannel> ready) {
        ((IEventBus) modEventBus).addListener((RegisterPayloadHandlersEvent event) -> {
            // The protocol string is the version that NeoForge's registrar uses when it negotiates
            // with the other side.
            this.nativeRegistrar = event.registrar(this.protocol);
            ready.accept(this);
        });
    }

    /**
     * Reports the loaded dist, not which side a given payload is handled on.
     */
    public boolean isClient() { return FMLEnvironment.dist == Dist.CLIENT; }

    public <T extends CustomPacketPayload> PacketChannel playToServer(CustomPacketPayload.Type<T> type, StreamCodec<RegistryFriendlyByteBuf, T> codec,
            BiConsumer<T, IPayloadContext> handler) {
        nativeRegistrar.playToServer(type, codec, (payload, ctx) -> handler.accept(payload, ctx));
        return this;
    }

    public <T extends CustomPacketPayload> PacketChannel playToClient(CustomPacketPayload.Type<T> type, StreamCodec<RegistryFriendlyByteBuf, T> codec,
            BiConsumer<T, IPayloadContext> handler) {
        nativeRegistrar.playToClient(type, codec, (payload, ctx) -> handler.accept(payload, ctx));
        return this;
    }

    public void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) { PacketDistributor.sendToPlayer(player, payload); }
    public void sendToServer(CustomPacketPayload payload) { PacketDistributor.sendToServer(payload); }
    /**
     * Sends to players near the given point within the radius. The source player is passed on to
     * PacketDistributor, which leaves that player out.
     */
    public void sendToPlayersNear(ServerLevel level, ServerPlayer source, double x, double y, double z, double radius, CustomPacketPayload payload) {
        PacketDistributor.sendToPlayersNear(level, source, x, y, z, radius, payload);
    }

    public void sendToPlayersTrackingEntityAndSelf(Entity entity, CustomPacketPayload payload) {
        PacketDistributor.sendToPlayersTrackingEntityAndSelf(entity, payload);
    }

    /**
     * Builds a raw clientbound packet for the caller to send through its own means.
     */
    public Packet<?> clientboundPacket(CustomPacketPayload payload) {
        return new ClientboundCustomPayloadPacket(payload);
    }
}
