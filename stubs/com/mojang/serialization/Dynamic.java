// Stand-in for Mojang DataFixerUpper's Dynamic, written from this mod's calls.
package com.mojang.serialization;

public record Dynamic<T>(DynamicOps<T> getOps, T getValue) {
    public <R> Dynamic<R> convert(DynamicOps<R> outOps) { return new Dynamic<>(outOps, getOps.convertTo(outOps, getValue)); }
}
