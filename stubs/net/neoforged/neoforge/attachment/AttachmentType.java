// Stand-in for NeoForge's AttachmentType, written from this mod's calls.
package net.neoforged.neoforge.attachment;

import com.mojang.serialization.Codec;

import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

public final class AttachmentType<T> {
    final Supplier<T> defaultValue;
    final boolean copyOnDeath;
    final AttachmentSyncHandler<T> sync;

    private AttachmentType(Builder<T> b) {
        defaultValue = b.defaultValue; copyOnDeath = b.copyOnDeath; sync = b.sync;
    }

    public static <T> Builder<T> builder(Supplier<T> defaultValue) { return new Builder<>(defaultValue); }

    public static class Builder<T> {
        private final Supplier<T> defaultValue;
        private boolean copyOnDeath;
        private AttachmentSyncHandler<T> sync;

        private Builder(Supplier<T> defaultValue) { this.defaultValue = defaultValue; }
        /**
         * The codec and predicate are ignored, so nothing is saved; NeoForge stores the value with
         * the codec when the predicate allows.
         */
        public Builder<T> serialize(Codec<T> codec, Predicate<? super T> shouldSerialize) { return this; }
        public Builder<T> copyOnDeath() { copyOnDeath = true; return this; }
        public Builder<T> sync(AttachmentSyncHandler<T> handler) { sync = handler; return this; }

        public Builder<T> sync(StreamCodec<? super RegistryFriendlyByteBuf, T> codec) {
            return sync(new AttachmentSyncHandler<T>() {
                @Override public void write(RegistryFriendlyByteBuf buffer, T value, boolean initial) { codec.encode(buffer, value); }
                @Override public T read(IAttachmentHolder holder, RegistryFriendlyByteBuf buffer, T previous) { return codec.decode(buffer); }
            });
        }

        public AttachmentType<T> build() { return new AttachmentType<>(this); }
    }
}
