/*
 * Declares the mod's network channel and its two payloads. Visual goes from server to client to
 * show a named effect at a position, and EarConsumed is an empty signal from client to server.
 * install registers both handlers on the given event bus, and each handler defers its work through
 * enqueueWork rather than running on the network thread. send targets one player, and blink fans a
 * blink effect out to the nearby players of a level.
 */
package dev.pelnolio.warptheory;

import dev.pelnolio.warptheory.client.WarpClient;
import dev.pelnolio.warptheory.runtime.PacketChannel;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

public final class WarpPackets {

    public static final PacketChannel CHANNEL = new PacketChannel(ResourceLocation.fromNamespaceAndPath("warptheory", "main"), "1");

    public record Visual(String effect, int value, double x, double y, double z)
            implements CustomPacketPayload {
        public static final Type<Visual> TYPE =
                new Type<>(ResourceLocation.fromNamespaceAndPath("warptheory", "visual"));
        public static final StreamCodec<RegistryFriendlyByteBuf, Visual> CODEC = StreamCodec.of(
                (buffer, value) -> {
                    // Effect names are capped at 32 characters on both write and read, and the
                    // write order of the fields must match the reader below.
                    buffer.writeUtf(value.effect, 32);
                    buffer.writeInt(value.value);
                    buffer.writeDouble(value.x);
                    buffer.writeDouble(value.y);
                    buffer.writeDouble(value.z);
                },
                buffer -> new Visual(buffer.readUtf(32), buffer.readInt(),
                        buffer.readDouble(), buffer.readDouble(), buffer.readDouble()));

        @Override
        public Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }

    public record EarConsumed() implements CustomPacketPayload {
        public static final Type<EarConsumed> TYPE =
                new Type<>(ResourceLocation.fromNamespaceAndPath("warptheory", "ear_consumed"));
        public static final StreamCodec<RegistryFriendlyByteBuf, EarConsumed> CODEC =
                StreamCodec.of((buffer, value) -> {}, buffer -> new EarConsumed());

        @Override
        public Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }

    public static void install(Object eventBus) {
        CHANNEL.install(eventBus, channel -> channel
                .playToServer(EarConsumed.TYPE, EarConsumed.CODEC, (packet, context) -> context.enqueueWork(() -> {
                    // Only server-side players are handled. The ear count drops by one and never
                    // goes below 0, so 3 becomes 2 and 0 stays 0.
                    if (context.player() instanceof ServerPlayer player) {
                        var tag = WarpState.get(player);
                        tag.putInt("ears", Math.max(0, tag.getInt("ears") - 1));
                        // The edited tag must be saved back, and save stores a copy of it as the
                        // player's attachment.
                        WarpState.save(player, tag);
                    }
                }))
                .playToClient(Visual.TYPE, Visual.CODEC, (packet, context) -> context.enqueueWork(() ->
                        WarpClient.accept(packet))));
    }

    public static void send(ServerPlayer player, String effect, int value, double x, double y, double z) {
        CHANNEL.sendToPlayer(player, new Visual(effect, value, x, y, z));
    }
    public static void blink(ServerLevel level, double x, double y, double z) {
        for (var player : level.players())
            if (player.distanceToSqr(x, y, z) < 128 * 128)
                send(player, "blink", 0, x, y, z);
    }

    private WarpPackets() {
    }
}
