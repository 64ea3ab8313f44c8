// Stand-in for Mojang DataFixerUpper's RecordCodecBuilder, written from this mod's calls.
package com.mojang.serialization.codecs;

import com.mojang.serialization.*;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.stream.Stream;

public final class RecordCodecBuilder<O, F> {
    private final Function<O, F> getter;
    private final MapCodec<F> codec;
    private RecordCodecBuilder(Function<O, F> getter, MapCodec<F> codec) { this.getter = getter; this.codec = codec; }
    public static <O, F> RecordCodecBuilder<O, F> of(Function<O, F> getter, MapCodec<F> codec) { return new RecordCodecBuilder<>(getter, codec); }
    public static <O> Codec<O> create(Function<Instance<O>, MapCodec<O>> builder) { return builder.apply(new Instance<>()).codec(); }

    @SuppressWarnings("unchecked")
    private <T> RecordBuilder<T> encode(Object value, DynamicOps<T> ops, RecordBuilder<T> prefix) { return codec.encode((F) value, ops, prefix); }

    // Decodes every field (all errors are reported together), then builds the record; a throwing constructor fails the decode.
    private static <O> MapCodec<O> build(List<RecordCodecBuilder<O, ?>> fields, Function<Object[], O> constructor) {
        return new MapCodec<Object[]>() {
            public <T> DataResult<Object[]> decode(DynamicOps<T> ops, MapLike<T> in) {
                Object[] values = new Object[fields.size()];
                List<String> errors = new ArrayList<>();
                for (int k = 0; k < values.length; k++) {
                    DataResult<?> r = fields.get(k).codec.decode(ops, in);
                    r.error().ifPresent(e -> errors.add(e.message()));
                    values[k] = r.result().orElse(null);
                }
                return errors.isEmpty() ? DataResult.success(values) : DataResult.error(() -> String.join("; ", errors));
            }
            public <T> RecordBuilder<T> encode(Object[] values, DynamicOps<T> ops, RecordBuilder<T> prefix) {
                for (int k = 0; k < values.length; k++) prefix = fields.get(k).encode(values[k], ops, prefix);
                return prefix;
            }
            public <T> Stream<T> keys(DynamicOps<T> ops) { return fields.stream().flatMap(f -> f.codec.keys(ops)); }
        }.xmap(constructor, o -> fields.stream().map(f -> f.getter.apply(o)).toArray());
    }

    public interface F3<A, B, C, R> { R apply(A a, B b, C c); }
    public interface F4<A, B, C, D, R> { R apply(A a, B b, C c, D d); }
    public interface F5<A, B, C, D, E, R> { R apply(A a, B b, C c, D d, E e); }
    public interface F6<A, B, C, D, E, G, R> { R apply(A a, B b, C c, D d, E e, G g); }

    public record Product<O, FN>(List<RecordCodecBuilder<O, ?>> fields, Function<FN, Function<Object[], O>> adapter) {
        public MapCodec<O> apply(Instance<O> instance, FN constructor) { return build(fields, adapter.apply(constructor)); }
    }

    @SuppressWarnings("unchecked")
    public static final class Instance<O> {
        private <FN> Product<O, FN> p(Function<FN, Function<Object[], O>> adapter, RecordCodecBuilder<O, ?>... fields) { return new Product<>(List.of(fields), adapter); }
        /**
         * Only groups of two to six fields exist here, while the library's Instance offers group
         * for one up to sixteen fields.
         */
        public <A, B> Product<O, BiFunction<A, B, O>> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b) {
            return p(f -> x -> f.apply((A) x[0], (B) x[1]), a, b);
        }
        public <A, B, C> Product<O, F3<A, B, C, O>> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c) {
            return p(f -> x -> f.apply((A) x[0], (B) x[1], (C) x[2]), a, b, c);
        }
        public <A, B, C, D> Product<O, F4<A, B, C, D, O>> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c,
                RecordCodecBuilder<O, D> d) {
            return p(f -> x -> f.apply((A) x[0], (B) x[1], (C) x[2], (D) x[3]), a, b, c, d);
        }
        public <A, B, C, D, E> Product<O, F5<A, B, C, D, E, O>> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c,
                RecordCodecBuilder<O, D> d, RecordCodecBuilder<O, E> e) {
            return p(f -> x -> f.apply((A) x[0], (B) x[1], (C) x[2], (D) x[3], (E) x[4]), a, b, c, d, e);
        }
        public <A, B, C, D, E, G> Product<O, F6<A, B, C, D, E, G, O>> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c,
                RecordCodecBuilder<O, D> d, RecordCodecBuilder<O, E> e, RecordCodecBuilder<O, G> g) {
            return p(f -> x -> f.apply((A) x[0], (B) x[1], (C) x[2], (D) x[3], (E) x[4], (G) x[5]), a, b, c, d, e, g);
        }
    }
}
