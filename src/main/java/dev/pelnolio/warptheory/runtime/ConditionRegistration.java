/*
 * Registers condition codecs in NeoForge's condition serializer registry, using the id's namespace
 * for the register and its path for the entry. One overload takes a codec whose type is already a
 * condition. The other wraps a plain value codec so that each decoded value becomes a condition
 * judged by a predicate. Each call builds its own DeferredRegister and hooks it to the mod event
 * bus.
 */
package dev.pelnolio.warptheory.runtime;

import com.mojang.serialization.MapCodec;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.conditions.ICondition;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public final class ConditionRegistration {
    private ConditionRegistration() {
    }

    public static <T extends ServerConfigConditionPlatform> void register(Object modEventBus, ResourceLocation id,
            MapCodec<T> type) {
        DeferredRegister<MapCodec<? extends ICondition>> conditions = DeferredRegister.create(
                NeoForgeRegistries.CONDITION_SERIALIZERS, id.getNamespace());
        conditions.register(id.getPath(), () -> type);
        conditions.register((IEventBus) modEventBus);
    }

    /**
     * Holds a decoded value with its predicate, and test ignores the context. For example, a value
     * of 3 with v -> v > 2 passes.
     */
    private static final class Condition<T> implements ICondition {
        private final T value;
        private final MapCodec<Condition<T>> codec;
        private final Predicate<T> predicate;

        private Condition(T value, MapCodec<Condition<T>> codec, Predicate<T> predicate) {
            this.value = value;
            this.codec = codec;
            this.predicate = predicate;
        }

        @Override
        public boolean test(IContext context) {
            return this.predicate.test(this.value);
        }

        @Override
        public MapCodec<? extends ICondition> codec() {
            // The registered codec itself, so the serializer registry finds it when encoding; a
            // round trip keeps the same codec and predicate.
            return this.codec;
        }
    }

    public static <T> void register(Object modEventBus, ResourceLocation id, MapCodec<T> codec,
            Predicate<T> predicate) {
        DeferredRegister<MapCodec<? extends ICondition>> conditions = DeferredRegister.create(
                NeoForgeRegistries.CONDITION_SERIALIZERS, id.getNamespace());
        // Each Condition built by the xmap lambda must carry the finished codec, which exists only
        // once xmap returns. The holder is filled right after, before any decoding runs.
        var lifted = new AtomicReference<MapCodec<Condition<T>>>();
        lifted.set(codec.xmap(value -> new Condition<>(value, lifted.get(), predicate), condition -> condition.value));
        // The supplier reads the holder lazily, so the registry gets the lifted codec that was set
        // just above.
        conditions.register(id.getPath(), lifted::get);
        conditions.register((IEventBus) modEventBus);
    }
}
