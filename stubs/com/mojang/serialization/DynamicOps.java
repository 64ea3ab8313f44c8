// Stand-in for Mojang DataFixerUpper's DynamicOps, written from this mod's calls.
package com.mojang.serialization;

import java.util.Map;
import java.util.stream.Stream;

public interface DynamicOps<T> {
    T empty();
    T createString(String value);
    T createNumeric(Number value);
    /**
     * This is abstract in this stub, while DataFixerUpper's DynamicOps gives createBoolean a
     * default that creates a byte of 1 or 0.
     */
    T createBoolean(boolean value);
    T createList(Stream<T> values);
    T createMap(Map<T, T> map);
    DataResult<String> getStringValue(T input);
    DataResult<Number> getNumberValue(T input);
    DataResult<Boolean> getBooleanValue(T input);
    DataResult<MapLike<T>> getMap(T input);
    DataResult<Stream<T>> getStream(T input);
    <U> U convertTo(DynamicOps<U> outOps, T input);
    default RecordBuilder<T> mapBuilder() { return new RecordBuilder<>(this); }
}
