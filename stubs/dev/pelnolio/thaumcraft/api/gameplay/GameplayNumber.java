// Stand-in for the gameplay API's GameplayNumber, written from this mod's calls.
package dev.pelnolio.thaumcraft.api.gameplay;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.Dynamic;
import com.mojang.serialization.JsonOps;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public record GameplayNumber(double base, Map<String, Double> per, double min, double max) {
    public GameplayNumber { per = Collections.unmodifiableMap(new LinkedHashMap<>(per)); }

    public static GameplayNumber constant(double value) { return new GameplayNumber(value, Map.of(), value, value); }
    public static Set<String> requiredValues(GameplayNumber number) { return number.per.keySet(); }

    public double value(GameplayContext context) {
        double sum = base;
        for (Map.Entry<String, Double> e : per.entrySet()) sum += e.getValue() * context.value(e.getKey());
        return Math.max(min, Math.min(max, sum));
    }
    public int integer(GameplayContext context) { return (int) Math.floor(value(context)); }

    public static Codec<GameplayNumber> boundedCodec(double lo, double hi) {
        return Codec.PASSTHROUGH.comapFlatMap(dynamic -> {
            try { return DataResult.success(parse(dynamic.convert(JsonOps.INSTANCE).getValue(), lo, hi)); }
            catch (RuntimeException e) { return DataResult.error(() -> "Invalid gameplay number: " + e.getMessage()); }
        }, number -> new Dynamic<>(JsonOps.INSTANCE, number.toJson()));
    }

    private static GameplayNumber parse(JsonElement json, double lo, double hi) {
        GameplayNumber n;
        if (json.isJsonPrimitive() && json.getAsJsonPrimitive().isNumber()) n = constant(json.getAsDouble());
        else {
            JsonObject o = json.getAsJsonObject();
            for (String key : o.keySet()) if (!Set.of("base", "per", "min", "max").contains(key)) throw new IllegalArgumentException("unknown key " + key);
            Map<String, Double> per = new LinkedHashMap<>();
            if (o.has("per")) o.getAsJsonObject("per").entrySet().forEach(e -> per.put(e.getKey(), e.getValue().getAsJsonPrimitive().getAsNumber().doubleValue()));
            n = new GameplayNumber(o.has("base") ? o.getAsJsonPrimitive("base").getAsNumber().doubleValue() : 0,
                    per, o.has("min") ? o.getAsJsonPrimitive("min").getAsNumber().doubleValue() : lo,
                    o.has("max") ? o.getAsJsonPrimitive("max").getAsNumber().doubleValue() : hi);
        }
        if (!(lo <= n.min && n.min <= n.max && n.max <= hi)) throw new IllegalArgumentException("outside [" + lo + ", " + hi + "]");
        return n;
    }

    private JsonElement toJson() {
        if (per.isEmpty() && min == base && max == base) return new JsonPrimitive(base);
        JsonObject o = new JsonObject();
        JsonObject factors = new JsonObject();
        per.forEach(factors::addProperty);
        o.addProperty("base", base);
        o.add("per", factors);
        o.addProperty("min", min);
        o.addProperty("max", max);
        return o;
    }
}
