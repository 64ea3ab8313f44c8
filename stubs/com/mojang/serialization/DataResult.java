// Stand-in for Mojang DataFixerUpper's DataResult, written from this mod's calls.
package com.mojang.serialization;

import java.util.Objects;
import java.util.Optional;
import java.util.function.Function;
import java.util.function.Supplier;

public final class DataResult<R> {
    final R value;
    final Supplier<String> error;
    private DataResult(R value, Supplier<String> error) { this.value = value; this.error = error; }
    public static <R> DataResult<R> success(R value) { return new DataResult<>(value, null); }
    /**
     * An error here never carries a partial result, so result() is empty on every error, unlike
     * the library, where an error can still hold a partial value.
     */
    public static <R> DataResult<R> error(Supplier<String> message) { return new DataResult<>(null, message); }
    public Optional<R> result() { return error == null ? Optional.ofNullable(value) : Optional.empty(); }
    public Optional<Error> error() { return error == null ? Optional.empty() : Optional.of(new Error(error.get())); }
    public boolean isSuccess() { return error == null; }
    public <R2> DataResult<R2> map(Function<? super R, ? extends R2> f) { return error == null ? success(f.apply(value)) : error(error); }
    @SuppressWarnings("unchecked")
    public <R2> DataResult<R2> flatMap(Function<? super R, ? extends DataResult<? extends R2>> f) { return error == null ? (DataResult<R2>) f.apply(value) : error(error); }
    public R getOrThrow() { if (error != null) throw new IllegalStateException(error.get()); return value; }
    @Override public String toString() { return error == null ? "DataResult.Success[" + value + "]" : "DataResult.Error['" + error.get() + "']"; }
    public record Error(String message) {}
    /**
     * Raw codecs and MapCodec.xmap run through this, so a runtime exception thrown while parsing
     * or encoding becomes an error result carrying its message, whereas the library's codecs let
     * such an exception propagate.
     */
    static <R> DataResult<R> safe(Supplier<DataResult<R>> run) {
        try { return run.get(); } catch (RuntimeException e) { return error(() -> Objects.toString(e.getMessage(), e.toString())); }
    }
}
