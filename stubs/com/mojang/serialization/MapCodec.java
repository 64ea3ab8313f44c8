// Stand-in for Mojang DataFixerUpper's MapCodec, written from this mod's calls.
package com.mojang.serialization;

import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.Optional;
import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.stream.Stream;

public abstract class MapCodec<A> {
    public abstract <T> DataResult<A> decode(DynamicOps<T> ops, MapLike<T> input);
    public abstract <T> RecordBuilder<T> encode(A input, DynamicOps<T> ops, RecordBuilder<T> prefix);
    public abstract <T> Stream<T> keys(DynamicOps<T> ops);

    public Codec<A> codec() { return raw((o, in) -> o.getMap(in).flatMap(m -> decode(o, m)), (o, a) -> encode(a, o, o.mapBuilder()).build()); }
    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) { return RecordCodecBuilder.of(getter, this); }
    public <S> MapCodec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        MapCodec<A> self = this;
        return new MapCodec<>() {
            // An exception thrown by the to function becomes an error result through
            // DataResult.safe, where the library's xmap lets it propagate.
            public <T> DataResult<S> decode(DynamicOps<T> ops, MapLike<T> in) { return DataResult.safe(() -> self.decode(ops, in).map(to)); }
            public <T> RecordBuilder<T> encode(S value, DynamicOps<T> ops, RecordBuilder<T> prefix) { return self.encode(from.apply(value), ops, prefix); }
            public <T> Stream<T> keys(DynamicOps<T> ops) { return self.keys(ops); }
        };
    }

    static <A> MapCodec<Optional<A>> field(Codec<A> codec, String name, boolean required) {
        return new MapCodec<>() {
            public <T> DataResult<Optional<A>> decode(DynamicOps<T> ops, MapLike<T> in) {
                T value = in.get(name);
                if (value == null) return required ? DataResult.error(() -> "No key " + name + " in " + in) : DataResult.success(Optional.empty());
                DataResult<A> r = codec.parse(ops, value);
                return r.isSuccess() ? r.map(Optional::of) : DataResult.error(() -> name + ": " + r.error.get());
            }
            public <T> RecordBuilder<T> encode(Optional<A> value, DynamicOps<T> ops, RecordBuilder<T> prefix) {
                return value.isPresent() ? prefix.add(name, codec.encodeStart(ops, value.get())) : prefix;
            }
            public <T> Stream<T> keys(DynamicOps<T> ops) { return Stream.of(ops.createString(name)); }
        };
    }
    // Codecs over any ops: the functions see the ops with its value type erased.
    @SuppressWarnings("unchecked")
    static <A> Codec<A> raw(BiFunction<DynamicOps<Object>, Object, DataResult<A>> decode, BiFunction<DynamicOps<Object>, A, DataResult<Object>> encode) {
        return new Codec<>() {
            public <T> DataResult<A> parse(DynamicOps<T> ops, T input) { return DataResult.safe(() -> decode.apply((DynamicOps<Object>) ops, input)); }
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, A input) { return DataResult.safe(() -> (DataResult<T>) (DataResult<?>) encode.apply((DynamicOps<Object>) ops, input)); }
        };
    }
}
