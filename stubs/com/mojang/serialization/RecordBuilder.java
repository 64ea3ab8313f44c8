// Stand-in for Mojang DataFixerUpper's RecordBuilder, written from this mod's calls.
package com.mojang.serialization;

import java.util.LinkedHashMap;
import java.util.Map;

public final class RecordBuilder<T> {
    private final DynamicOps<T> ops;
    private final Map<T, T> entries = new LinkedHashMap<>();
    private DataResult<T> failed;
    public RecordBuilder(DynamicOps<T> ops) { this.ops = ops; }
    public RecordBuilder<T> add(String key, T value) { entries.put(ops.createString(key), value); return this; }
    public RecordBuilder<T> add(String key, DataResult<T> value) {
        if (value.isSuccess()) return add(key, value.value);
        // Only the first failing key's error is kept and the value is dropped, while the library's
        // builder gathers the error of every field that fails.
        if (failed == null) failed = DataResult.error(() -> key + ": " + value.error.get());
        return this;
    }
    public DataResult<T> build() { return failed != null ? failed : DataResult.success(ops.createMap(entries)); }
}
