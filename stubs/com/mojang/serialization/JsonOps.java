// Stand-in for Mojang DataFixerUpper's JsonOps, written from this mod's calls.
package com.mojang.serialization;

import com.google.gson.*;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Stream;

public class JsonOps implements DynamicOps<JsonElement> {
    public static final JsonOps INSTANCE = new JsonOps();
    protected JsonOps() {}
    public JsonElement empty() { return JsonNull.INSTANCE; }
    public JsonElement createString(String value) { return new JsonPrimitive(value); }
    public JsonElement createNumeric(Number value) { return new JsonPrimitive(value); }
    public JsonElement createBoolean(boolean value) { return new JsonPrimitive(value); }
    public JsonElement createList(Stream<JsonElement> values) { JsonArray a = new JsonArray(); values.forEach(a::add); return a; }
    public JsonElement createMap(Map<JsonElement, JsonElement> map) { JsonObject o = new JsonObject(); map.forEach((k, v) -> o.add(k.getAsString(), v)); return o; }
    public DataResult<String> getStringValue(JsonElement in) { return in instanceof JsonPrimitive p && p.isString() ? DataResult.success(p.getAsString()) : fail("Not a string: ", in); }
    /**
     * Only JSON numbers parse here, while the library's JsonOps also reads a boolean primitive as
     * 1 or 0.
     */
    public DataResult<Number> getNumberValue(JsonElement in) { return in instanceof JsonPrimitive p && p.isNumber() ? DataResult.success(p.getAsNumber()) : fail("Not a number: ", in); }
    /**
     * Only JSON booleans parse here, while the library's JsonOps also reads a number primitive as
     * a boolean.
     */
    public DataResult<Boolean> getBooleanValue(JsonElement in) { return in instanceof JsonPrimitive p && p.isBoolean() ? DataResult.success(p.getAsBoolean()) : fail("Not a boolean: ", in); }
    public DataResult<Stream<JsonElement>> getStream(JsonElement in) { return in instanceof JsonArray a ? DataResult.success(a.asList().stream()) : fail("Not a json array: ", in); }
    public DataResult<MapLike<JsonElement>> getMap(JsonElement in) {
        if (!(in instanceof JsonObject o)) return fail("Not a JSON object: ", in);
        return DataResult.success(new MapLike<>() {
            public JsonElement get(JsonElement key) { return get(key.getAsString()); }
            public JsonElement get(String key) { JsonElement e = o.get(key); return e instanceof JsonNull ? null : e; }
            @Override public String toString() { return "MapLike[" + o + "]"; }
        });
    }
    @SuppressWarnings("unchecked")
    public <U> U convertTo(DynamicOps<U> out, JsonElement in) {
        if (out == this) return (U) in;
        if (in instanceof JsonObject o) {
            Map<U, U> map = new LinkedHashMap<>();
            o.entrySet().forEach(e -> map.put(out.createString(e.getKey()), convertTo(out, e.getValue())));
            return out.createMap(map);
        }
        if (in instanceof JsonArray a) return out.createList(a.asList().stream().map(e -> convertTo(out, e)));
        if (!(in instanceof JsonPrimitive p)) return out.empty();
        return p.isString() ? out.createString(p.getAsString()) : p.isBoolean() ? out.createBoolean(p.getAsBoolean()) : out.createNumeric(p.getAsNumber());
    }
    private static <R> DataResult<R> fail(String what, JsonElement in) { return DataResult.error(() -> what + in); }
    @Override public String toString() { return "JSON"; }
}
