// Stand-in for NeoForge's AttachmentSyncHandler, written from this mod's calls.
package net.neoforged.neoforge.attachment;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;

public interface AttachmentSyncHandler<T> {
    default boolean sendToPlayer(IAttachmentHolder holder, ServerPlayer to) { return true; }
    void write(RegistryFriendlyByteBuf buffer, T attachment, boolean initialSync);
    T read(IAttachmentHolder holder, RegistryFriendlyByteBuf buffer, T previousValue);
}
