// Stand-in for Mojang DataFixerUpper's Codec, written from this mod's calls.
package com.mojang.serialization;

import com.mojang.datafixers.util.Either;
import java.util.*;
import java.util.function.Function;

public interface Codec<A> {
    <T> DataResult<A> parse(DynamicOps<T> ops, T input);
    <T> DataResult<T> encodeStart(DynamicOps<T> ops, A input);

    Codec<Boolean> BOOL = MapCodec.raw(DynamicOps::getBooleanValue, (o, v) -> DataResult.success(o.createBoolean(v)));
    Codec<String> STRING = MapCodec.raw(DynamicOps::getStringValue, (o, v) -> DataResult.success(o.createString(v)));
    Codec<Integer> INT = number(Number::intValue);
    Codec<Long> LONG = number(Number::longValue);
    Codec<Float> FLOAT = number(Number::floatValue);
    Codec<Double> DOUBLE = number(Number::doubleValue);
    Codec<Dynamic<?>> PASSTHROUGH = MapCodec.raw((o, in) -> DataResult.success(new Dynamic<>(o, in)), (o, d) -> DataResult.success(d.convert(o).getValue()));

    private static <N extends Number> Codec<N> number(Function<Number, N> f) {
        return MapCodec.raw((o, in) -> o.getNumberValue(in).map(f), (o, v) -> DataResult.success(o.createNumeric(v)));
    }
    static Codec<Integer> intRange(int min, int max) { return range(INT, min, max); }
    static Codec<Float> floatRange(float min, float max) { return range(FLOAT, min, max); }
    static Codec<Double> doubleRange(double min, double max) { return range(DOUBLE, min, max); }
    private static <N extends Number & Comparable<N>> Codec<N> range(Codec<N> codec, N min, N max) {
        Function<N, DataResult<N>> check = v -> v.compareTo(min) >= 0 && v.compareTo(max) <= 0 ? DataResult.success(v)
                : DataResult.error(() -> "Value " + v + " outside of range [" + min + ":" + max + "]");
        return codec.flatXmap(check, check);
    }
    /**
     * The decoder returns the value for any input, map or not, unlike the library's unit codec,
     * which goes through a map codec and so fails on input that is not a map.
     */
    static <A> Codec<A> unit(A value) { return MapCodec.raw((o, in) -> DataResult.success(value), (o, v) -> DataResult.success(o.createMap(Map.of()))); }
    static <F, S> Codec<Either<F, S>> either(Codec<F> first, Codec<S> second) {
        return MapCodec.raw((o, in) -> {
            DataResult<F> f = first.parse(o, in);
            if (f.isSuccess()) return f.map(Either::left);
            DataResult<S> s = second.parse(o, in);
            return s.isSuccess() ? s.map(Either::right) : DataResult.error(() -> "Failed to parse either. First: " + f.error.get() + "; Second: " + s.error.get());
        }, (o, e) -> e.map(l -> first.encodeStart(o, l), r -> second.encodeStart(o, r)));
    }

    default Codec<List<A>> listOf() {
        return MapCodec.raw((o, in) -> o.getStream(in).flatMap(stream -> {
            List<A> out = new ArrayList<>();
            // The first element that fails ends decoding with only that element's error, while the
            // library's list codec keeps decoding the rest and returns the good elements as a
            // partial result alongside the errors.
            for (Object e : stream.toList()) { DataResult<A> r = parse(o, e); if (!r.isSuccess()) return DataResult.error(r.error); out.add(r.value); }
            return DataResult.success(List.copyOf(out));
        }), (o, list) -> {
            List<Object> out = new ArrayList<>();
            for (A a : list) { DataResult<Object> r = encodeStart(o, a); if (!r.isSuccess()) return r; out.add(r.value); }
            return DataResult.success(o.createList(out.stream()));
        });
    }
    default <S> Codec<S> flatXmap(Function<? super A, ? extends DataResult<? extends S>> to, Function<? super S, ? extends DataResult<? extends A>> from) {
        return MapCodec.raw((o, in) -> parse(o, in).flatMap(to), (o, s) -> from.apply(s).flatMap(a -> encodeStart(o, a)));
    }
    default <S> Codec<S> comapFlatMap(Function<? super A, ? extends DataResult<? extends S>> to, Function<? super S, ? extends A> from) {
        return flatXmap(to, s -> DataResult.success(from.apply(s)));
    }
    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return flatXmap(a -> DataResult.success(to.apply(a)), s -> DataResult.success(from.apply(s)));
    }
    default MapCodec<A> fieldOf(String name) { return MapCodec.field(this, name, true).xmap(Optional::get, Optional::of); }
    default MapCodec<Optional<A>> optionalFieldOf(String name) { return MapCodec.field(this, name, false); }
    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return optionalFieldOf(name).xmap(o -> o.orElse(defaultValue), a -> Objects.equals(a, defaultValue) ? Optional.empty() : Optional.of(a));
    }
}
