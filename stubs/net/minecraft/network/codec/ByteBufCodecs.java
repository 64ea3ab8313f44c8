// Stand-in for Minecraft's ByteBufCodecs, written from this mod's calls.
package net.minecraft.network.codec;

import com.google.gson.JsonParser;
import com.mojang.serialization.Codec;
import com.mojang.serialization.JsonOps;

import net.minecraft.network.RegistryFriendlyByteBuf;

public final class ByteBufCodecs {
    public static <T> StreamCodec<RegistryFriendlyByteBuf, T> fromCodecWithRegistries(Codec<T> codec) {
        // Encodes to JSON text, while Minecraft uses NBT with registry ops.
        return StreamCodec.of((buffer, value) -> buffer.writeUtf(codec.encodeStart(JsonOps.INSTANCE, value).getOrThrow().toString()),
                buffer -> codec.parse(JsonOps.INSTANCE, JsonParser.parseString(buffer.readUtf())).getOrThrow());
    }
}
