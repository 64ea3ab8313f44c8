// Stand-in for Minecraft's TimerCallbacks, written from this mod's calls.
package net.minecraft.world.level.timers;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;

public final class TimerCallbacks<C> {
    /**
     * Nothing is registered here; Minecraft registers its function and function-tag callback
     * serializers on this instance.
     */
    public static final TimerCallbacks<MinecraftServer> SERVER_CALLBACKS = new TimerCallbacks<>();
    private final Map<ResourceLocation, TimerCallback.Serializer<C, ?>> byId = new HashMap<>();
    private final Map<Class<?>, TimerCallback.Serializer<C, ?>> byClass = new HashMap<>();

    public TimerCallbacks<C> register(TimerCallback.Serializer<C, ?> serializer) {
        byId.put(serializer.getId(), serializer);
        byClass.put(serializer.getCls(), serializer);
        return this;
    }

    public TimerCallback.Serializer<C, ?> get(ResourceLocation id) { return byId.get(id); }

    @SuppressWarnings("unchecked")
    public <T extends TimerCallback<C>> CompoundTag serialize(T callback) {
        var serializer = (TimerCallback.Serializer<C, T>) byClass.get(callback.getClass());
        CompoundTag tag = new CompoundTag();
        serializer.serialize(tag, callback);
        tag.putString("Type", serializer.getId().toString());
        return tag;
    }

    public TimerCallback<C> deserialize(CompoundTag tag) {
        var serializer = byId.get(ResourceLocation.tryParse(tag.getString("Type")));
        if (serializer == null) return null;
        try {
            return serializer.deserialize(tag);
        } catch (RuntimeException e) {
            // Prints to standard output where Minecraft logs an error; both skip the entry by
            // returning null.
            System.out.println("Failed to deserialize timer callback: " + tag + " (" + e.getMessage() + ")");
            return null;
        }
    }
}
