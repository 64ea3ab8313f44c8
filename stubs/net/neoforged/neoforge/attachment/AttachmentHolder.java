// Stand-in for NeoForge's AttachmentHolder, written from this mod's calls.
package net.neoforged.neoforge.attachment;

import io.netty.buffer.Unpooled;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public abstract class AttachmentHolder implements IAttachmentHolder {
    private final Map<AttachmentType<?>, Object> attachments = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    @Override public <T> T getData(AttachmentType<T> type) { return (T) attachments.computeIfAbsent(type, t -> t.defaultValue.get()); }
    @SuppressWarnings("unchecked")
    @Override public <T> T setData(AttachmentType<T> type, T data) { return (T) attachments.put(type, Objects.requireNonNull(data)); }
    @Override public boolean hasData(AttachmentType<?> type) { return attachments.containsKey(type); }
    @Override public void syncData(AttachmentType<?> type) { sync(type); }

    @SuppressWarnings("unchecked")
    private <T> void sync(AttachmentType<T> type) {
        // Only prints the encoded size; NeoForge sends the bytes to the player in a packet.
        if (type.sync == null || !hasData(type) || !(this instanceof ServerPlayer player) || !type.sync.sendToPlayer(this, player)) return;
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf(Unpooled.buffer());
        type.sync.write(buffer, (T) attachments.get(type), false);
        System.out.println("[network] attachment " + BuiltInRegistries.registry(NeoForgeRegistries.Keys.ATTACHMENT_TYPES).getKey(type)
                + " -> " + player.getGameProfile().getName() + " (" + buffer.readableBytes() + " bytes)");
    }

    public void copyOnDeathTo(AttachmentHolder other) {
        // Puts the same value objects into the other holder; NeoForge makes copies for it instead.
        attachments.forEach((type, value) -> { if (type.copyOnDeath) other.attachments.put(type, value); });
    }
}
