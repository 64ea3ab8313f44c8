/*
 * Keeps a CompoundTag of warp data on each entity as a NeoForge data attachment, and registers the
 * attachment types for it and for VanishingBlock.SNAPSHOTS. register must be called with the mod
 * event bus, because get and save resolve the attachment type through each key's holder. Each
 * ObjectStateKey becomes an AttachmentType whose persistence, copying on death and network sync
 * follow the key's settings. Keys with owner sync are pushed to their own player on login, respawn
 * and dimension change.
 */
package dev.pelnolio.warptheory;

import dev.pelnolio.warptheory.runtime.state.ObjectStateKey;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.attachment.AttachmentSyncHandler;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.attachment.IAttachmentHolder;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public final class WarpState {

    /**
     * Defaults to a fresh empty CompoundTag; sync scope NONE means no network codec is built for
     * it and owner sync skips it.
     */
    public static final ObjectStateKey<Entity, CompoundTag> STATE =
            new ObjectStateKey<>(
                    ResourceLocation.fromNamespaceAndPath("warptheory", "events"),
                    Entity.class,
                    CompoundTag::new,
                    CompoundTag.CODEC,
                    true,
                    true,
                    ObjectStateKey.SyncScope.NONE);

    public static CompoundTag get(Entity entity) {
        // Returns the entity's stored tag, or the default value when the entity has none yet.
        return entity.getData(attachmentType(STATE));
    }

    public static void save(Entity entity, CompoundTag tag) {
        // A copy is stored, so later edits to the caller's tag do not reach the attachment until
        // save is called again.
        entity.setData(attachmentType(STATE), Objects.requireNonNull(tag.copy(), "value"));
    }

    public static void register(Object eventBus) {
        registerStates(
                eventBus,
                ResourceLocation.fromNamespaceAndPath("warptheory", "state"),
                List.of(STATE, VanishingBlock.SNAPSHOTS));
    }

    private static void registerStates(
            Object bus,
            ResourceLocation modInfo,
            List<? extends ObjectStateKey<?, ?>> keys) {
        // The bus must be an IEventBus; any other object fails the cast.
        var owner = (IEventBus) Objects.requireNonNull(bus, "bus");
        List<ObjectStateKey<?, ?>> declarations = List.copyOf(keys);
        var registries = new LinkedHashMap<String, DeferredRegister<
                AttachmentType<?>>>();
        for (var key : declarations) {
            // One DeferredRegister is created per key namespace and reused by every key in that
            // namespace.
            registerKey(registries
                    .computeIfAbsent(key.id().getNamespace(), namespace ->
                            DeferredRegister.create(
                                    NeoForgeRegistries.Keys.ATTACHMENT_TYPES, namespace)), key);
        }
        // Registers are attached to the bus only after every key has been added to them.
        registries.values().forEach(register -> register.register(owner));
        registerOwnerSync(declarations);
    }

    private static <T> void registerKey(
            DeferredRegister<AttachmentType<?>> register,
            ObjectStateKey<?, T> key) {
        // The attachment type is built lazily when the registry fires. Keys with sync scope NONE
        // get a null codec, which createAttachmentType never reads for that scope.
        register.register(key.id().getPath(), () -> createAttachmentType(key,
                key.syncScope() == ObjectStateKey.SyncScope.NONE
                        ? null
                        : wireCodec(key)));
    }

    /**
     * These listeners go on the game bus NeoForge.EVENT_BUS, not on the bus passed to register.
     */
    private static void registerOwnerSync(List<? extends ObjectStateKey<?, ?>> keys) {
        onLogin(player -> syncOwner(player, keys));
        onRespawn(player -> syncOwner(player, keys));
        onChangedDimension(player -> syncOwner(player, keys));
    }

    private static <T> StreamCodec<? super RegistryFriendlyByteBuf, T> wireCodec(
            ObjectStateKey<?, T> key) {
        var explicit = key.networkCodec();
        // A key's own network codec wins; otherwise its persistence codec is adapted to
        // registry-aware buffers.
        return explicit == null ? ByteBufCodecs.fromCodecWithRegistries(key.codec()) : explicit;
    }

    private static <T> AttachmentType<T> createAttachmentType(
            ObjectStateKey<?, T> key,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec) {
        var builder = AttachmentType.builder(key::defaultValue);
        // Only persistent keys are saved, and shouldSerialize decides per value whether anything
        // is written.
        if (key.persistent()) builder.serialize(key.codec(), key::shouldSerialize);
        if (key.copyOnDeath()) builder.copyOnDeath();
        if (key.syncScope() == ObjectStateKey.SyncScope.OWNER) {
            // Owner sync sends the value only to the player that holds it, so other players
            // tracking that entity receive nothing.
            builder.sync(new AttachmentSyncHandler<>() {
                @Override
                public boolean sendToPlayer(IAttachmentHolder holder, ServerPlayer player) {
                    return holder == player;
                }

                @Override
                public void write(RegistryFriendlyByteBuf buffer, T value, boolean initial) {
                    codec.encode(buffer, value);
                }

                @Override
                public T read(IAttachmentHolder holder, RegistryFriendlyByteBuf buffer, T current) {
                    // The current client value is ignored and the decoded value replaces it whole.
                    return codec.decode(buffer);
                }
            });
        } else if (key.syncScope() == ObjectStateKey.SyncScope.TRACKING) {
            // Tracking scope hands the codec straight to the builder, so NeoForge's default sync
            // handler picks the recipients.
            builder.sync(codec);
        }
        return builder.build();
    }

    private static void syncOwner(
            Player player,
            List<? extends ObjectStateKey<?, ?>> keys) {
        // Skips non-server players and any player whose connection is not yet set, since a sync
        // has to go out over that connection.
        if (!(player instanceof ServerPlayer serverPlayer)
                || serverPlayer.connection == null) return;
        for (var key : keys)
            if (key.syncScope() == ObjectStateKey.SyncScope.OWNER
                    && player.hasData(attachmentType(key)))
                player.syncData(attachmentType(key));
    }

    private static void onLogin(Consumer<Player> handler) {
        NeoForge.EVENT_BUS.addListener(PlayerEvent.PlayerLoggedInEvent.class,
                    event -> handler.accept(event.getEntity()));
    }

    private static void onRespawn(Consumer<Player> handler) {
        NeoForge.EVENT_BUS.addListener(PlayerEvent.PlayerRespawnEvent.class,
                    event -> handler.accept(event.getEntity()));
    }

    private static void onChangedDimension(Consumer<Player> handler) {
        NeoForge.EVENT_BUS.addListener(PlayerEvent.PlayerChangedDimensionEvent.class,
                    event -> handler.accept(event.getEntity()));
    }

    private static <T> AttachmentType<T> attachmentType(
            ObjectStateKey<?, T> key) {
        return key.attachmentType.get();
    }

    private WarpState() {
    }
}
