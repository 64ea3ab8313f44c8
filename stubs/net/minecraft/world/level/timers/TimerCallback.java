// Stand-in for Minecraft's TimerCallback, written from this mod's calls.
package net.minecraft.world.level.timers;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;

public interface TimerCallback<T> {
    void handle(T object, TimerQueue<T> queue, long gameTime);

    abstract class Serializer<T, C extends TimerCallback<T>> {
        private final ResourceLocation id;
        private final Class<?> cls;

        public Serializer(ResourceLocation id, Class<?> cls) { this.id = id; this.cls = cls; }

        public ResourceLocation getId() { return id; }
        public Class<?> getCls() { return cls; }
        public abstract void serialize(CompoundTag tag, C callback);
        public abstract C deserialize(CompoundTag tag);
    }
}
