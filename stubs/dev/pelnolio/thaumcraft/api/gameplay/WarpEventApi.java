// Stand-in for the gameplay API's WarpEventApi, written from this mod's calls.
package dev.pelnolio.thaumcraft.api.gameplay;

import com.google.gson.JsonObject;
import dev.pelnolio.thaumcraft.api.player.PlayerWarpApi;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Predicate;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

public final class WarpEventApi {
    private static final Map<ResourceLocation, Predicate<GameplayContext>> CONDITIONS = new HashMap<>();
    private static Map<ResourceLocation, WarpEventDefinition> events = Collections.unmodifiableMap(new LinkedHashMap<>());
    private WarpEventApi() { }

    public static Map<ResourceLocation, WarpEventDefinition> events() { return events; }

    public static void registerCondition(ResourceLocation id, Predicate<GameplayContext> condition) { CONDITIONS.put(id, condition); }
    static boolean holds(ResourceLocation id, GameplayContext context) {
        Predicate<GameplayContext> condition = CONDITIONS.get(id);
        return condition != null && condition.test(context);
    }

    public static boolean trigger(ResourceLocation id, GameplayContext context) {
        WarpEventDefinition event = events.get(id);
        return event != null && GameplayEventApi.dispatch(event.group(), context);
    }

    public static Optional<ResourceLocation> select(int roll, GameplayContext context, Predicate<ResourceLocation> filter) {
        List<ResourceLocation> candidates = new ArrayList<>();
        double total = 0;
        for (Map.Entry<ResourceLocation, WarpEventDefinition> e : events.entrySet()) {
            WarpEventDefinition d = e.getValue();
            if (d.weight() > 0 && d.minimumRoll() <= roll && roll <= d.maximumRoll() && filter.test(e.getKey())
                    && context.values().keySet().containsAll(d.group().requiredValues()) && d.group().canExecute(context)) {
                candidates.add(e.getKey());
                total += d.weight();
            }
        }
        if (candidates.isEmpty()) return Optional.empty();
        double pick = context.level().random.nextDouble() * total;
        for (ResourceLocation id : candidates) {
            pick -= events.get(id).weight();
            if (pick < 0) return Optional.of(id);
        }
        return Optional.of(candidates.get(candidates.size() - 1));
    }

    public static GameplayContext context(ServerPlayer player, int stored) {
        PlayerWarpApi.Warp warp = PlayerWarpApi.view(player);
        Map<String, Double> values = new LinkedHashMap<>();
        values.put("warp", (double) stored);
        values.put("permanent_warp", (double) warp.permanent());
        values.put("sticky_warp", (double) warp.sticky());
        values.put("temporary_warp", (double) warp.temporary());
        values.put("health", (double) player.getHealth());
        values.put("missing_health", (double) (player.getMaxHealth() - player.getHealth()));
        values.put("y", player.getY());
        values.put("is_player", 1.0);
        return new GameplayContext(player.serverLevel(), player.position(), Optional.of(player), Optional.of(player), ItemStack.EMPTY, values);
    }

    public static void load(Map<ResourceLocation, JsonObject> warpEvents, Map<ResourceLocation, JsonObject> gameplayEvents) {
        Map<ResourceLocation, GameplayAction> gameplay = new LinkedHashMap<>();
        gameplayEvents.forEach((id, json) -> {
            try { gameplay.put(id, GameplayActionApi.compileGroup(json)); }
            catch (RuntimeException e) { System.out.println("[reload] skipped gameplay event " + id + ": " + e.getMessage()); }
        });
        Map<ResourceLocation, WarpEventDefinition> warp = new LinkedHashMap<>();
        warpEvents.forEach((id, json) -> {
            try {
                warp.put(id, new WarpEventDefinition(json.get("minimum_roll").getAsInt(), json.get("maximum_roll").getAsInt(),
                        json.get("weight").getAsDouble(), GameplayActionApi.compileGroup(json)));
            } catch (RuntimeException e) { System.out.println("[reload] skipped warp event " + id + ": " + e.getMessage()); }
        });
        GameplayEventApi.events = Collections.unmodifiableMap(gameplay);
        events = Collections.unmodifiableMap(warp);
        System.out.println("[reload] " + warp.size() + " warp events, " + gameplay.size() + " gameplay events");
    }
}
