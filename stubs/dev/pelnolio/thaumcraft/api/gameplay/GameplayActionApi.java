// Stand-in for the gameplay API's GameplayActionApi, written from this mod's calls.
package dev.pelnolio.thaumcraft.api.gameplay;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.JsonOps;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Predicate;
import net.minecraft.resources.ResourceLocation;

public final class GameplayActionApi {
    private static final Map<ResourceLocation, Function<JsonObject, GameplayAction>> TYPES = new HashMap<>();
    private GameplayActionApi() { }

    public static void registerType(ResourceLocation id, Function<JsonObject, GameplayAction> compiler) {
        if (TYPES.putIfAbsent(id, compiler) != null) throw new IllegalStateException("Duplicate action type: " + id);
    }
    public static <P> void register(ResourceLocation id, Codec<P> codec, Predicate<GameplayContext> condition, BiConsumer<GameplayContext, P> action) {
        register(id, codec, payload -> Set.of(), condition, action);
    }
    public static <P> void register(ResourceLocation id, Codec<P> codec, Function<P, Set<String>> values,
            Predicate<GameplayContext> condition, BiConsumer<GameplayContext, P> action) {
        registerType(id, json -> {
            DataResult<P> result = codec.parse(JsonOps.INSTANCE, json);
            P payload = result.result().orElseThrow(() -> new IllegalArgumentException(id + ": " + result.error().orElseThrow().message()));
            return GameplayAction.requiring(values.apply(payload), condition, context -> action.accept(context, payload));
        });
    }

    private static GameplayAction compile(JsonElement json) {
        JsonObject object = json.getAsJsonObject();
        ResourceLocation type = ResourceLocation.parse(object.get("type").getAsString());
        Function<JsonObject, GameplayAction> compiler = TYPES.get(type);
        if (compiler == null) throw new IllegalArgumentException("Unknown action type: " + type);
        return compiler.apply(object);
    }

    public static GameplayAction compileGroup(JsonElement json) {
        JsonObject group = json.getAsJsonObject();
        boolean enabled = !group.has("enabled") || group.get("enabled").getAsBoolean();
        List<ResourceLocation> requires = new ArrayList<>();
        if (group.has("requires")) group.getAsJsonArray("requires").forEach(e -> requires.add(ResourceLocation.parse(e.getAsString())));
        List<GameplayAction> actions = new ArrayList<>();
        if (group.has("actions")) group.getAsJsonArray("actions").forEach(e -> actions.add(compile(e)));
        Set<String> values = new HashSet<>();
        actions.forEach(a -> values.addAll(a.requiredValues()));
        return GameplayAction.requiring(values, context -> enabled && requires.stream().allMatch(r -> WarpEventApi.holds(r, context)),
                context -> actions.forEach(a -> { if (a.canExecute(context)) a.execute(context); }));
    }
}
