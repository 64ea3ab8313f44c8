/*
 * Describes one typed piece of per-holder state: its id, holder class, default supplier, optional
 * codec, and its persistence, death-copy and sync settings. The constructor rejects keys that
 * persist or sync without a codec, and death copy without persistence. The network and
 * serializeWhen methods return this so they can be chained after construction. The key also
 * carries a NeoForge attachment-type holder, created from the same id, which only refers to that
 * registry entry by key.
 */
package dev.pelnolio.warptheory.runtime.state;

import com.mojang.serialization.Codec;

import java.util.Objects;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public class ObjectStateKey<H, T> {
    public enum SyncScope { NONE, OWNER, TRACKING }

    private final ResourceLocation id;
    private final Class<H> holderType;
    private final Supplier<T> defaultValue;
    /**
     * Accepts every value by default, so a persistent key serializes everything until
     * serializeWhen narrows it.
     */
    private Predicate<T> persistencePredicate = value -> true;
    private boolean retainAfterDeath;
    private final Codec<T> codec;
    /**
     * The constructor never sets this, so it stays null until network is called.
     */
    private StreamCodec<RegistryFriendlyByteBuf, T> networkCodec;
    private final boolean persistent;
    private final boolean copyOnDeath;
    private final SyncScope syncScope;

    /**
     * Associates a packet codec with the state.
     */
    public ObjectStateKey<H, T> network(StreamCodec<RegistryFriendlyByteBuf, T> codec) {
        this.networkCodec = Objects.requireNonNull(codec);
        return this;
    }

    public StreamCodec<RegistryFriendlyByteBuf, T> networkCodec() {
        return networkCodec;
    }

    public ObjectStateKey(
            ResourceLocation id,
            Class<H> holderType,
            Supplier<T> defaultValue,
            Codec<T> codec,
            boolean persistent,
            boolean copyOnDeath,
            SyncScope syncScope
    ) {
        this.id = Objects.requireNonNull(id);
        this.holderType = Objects.requireNonNull(holderType);
        this.defaultValue = Objects.requireNonNull(defaultValue);
        this.codec = codec;
        // For example, a non-persistent key with syncScope OWNER and no codec still throws,
        // because synced values need a codec too.
        if ((persistent || syncScope != SyncScope.NONE) && codec == null) {
            throw new IllegalArgumentException("Persistent or synchronized fields require a codec");
        }
        this.persistent = persistent;
        this.copyOnDeath = copyOnDeath;
        this.syncScope = Objects.requireNonNull(syncScope);
        // A codec alone is not enough: copyOnDeath true with persistent false throws here.
        if (copyOnDeath && !persistent) {
            throw new IllegalArgumentException("Death copy requires persistence");
        }
        this.attachmentType = DeferredHolder.create(NeoForgeRegistries.Keys.ATTACHMENT_TYPES, id);
    }

    public ObjectStateKey<H, T> serializeWhen(Predicate<T> predicate) {
        this.persistencePredicate = Objects.requireNonNull(predicate);
        return this;
    }

    public boolean shouldSerialize(T value) {
        // A non-persistent key returns false without testing the predicate.
        return persistent && persistencePredicate.test(value);
    }

    /**
     * Only a codec is required here, not persistence, and this sets a flag separate from
     * copyOnDeath.
     */
    public void retainAfterDeath() {
        Objects.requireNonNull(codec, "Death snapshots require a value codec");
        this.retainAfterDeath = true;
    }

    public boolean retainsAfterDeath() {
        return retainAfterDeath;
    }

    public ResourceLocation id() { return id; }
    public Class<H> holderType() { return holderType; }
    /**
     * Calls the supplier on each call, so each caller gets whatever the supplier produces at that
     * moment.
     */
    public T defaultValue() { return defaultValue.get(); }
    /**
     * Throws when the key has no codec, which the constructor allows only for non-persistent keys
     * with SyncScope NONE.
     */
    public Codec<T> codec() { return Objects.requireNonNull(codec, "Transient state has no serialization codec"); }
    public boolean persistent() { return persistent; }
    public boolean copyOnDeath() { return copyOnDeath; }
    public SyncScope syncScope() { return syncScope; }
    public final DeferredHolder<AttachmentType<?>, AttachmentType<T>> attachmentType;
}
