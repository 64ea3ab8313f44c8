// Stand-in for NeoForge's IAttachmentHolder, written from this mod's calls.
package net.neoforged.neoforge.attachment;

import java.util.function.Supplier;

public interface IAttachmentHolder {
    <T> T getData(AttachmentType<T> type);
    default <T> T getData(Supplier<AttachmentType<T>> type) { return getData(type.get()); }
    <T> T setData(AttachmentType<T> type, T data);
    default <T> T setData(Supplier<AttachmentType<T>> type, T data) { return setData(type.get(), data); }
    boolean hasData(AttachmentType<?> type);
    default <T> boolean hasData(Supplier<AttachmentType<T>> type) { return hasData(type.get()); }
    void syncData(AttachmentType<?> type);
}
