/*
 * Registers the player conditions that warp events can test, and keeps a read-only snapshot of the
 * event definitions published by WarpEventApi. Each condition wraps a ServerPlayer predicate, so a
 * context with no ServerPlayer target yields false. all rebuilds the snapshot only when
 * WarpEventApi.events() returns a different map object from the last one seen. get and find
 * resolve ids against that snapshot.
 */
package dev.pelnolio.warptheory;

import dev.pelnolio.thaumcraft.api.gameplay.WarpEventApi;
import dev.pelnolio.thaumcraft.api.gameplay.WarpEventDefinition;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;

public final class WarpEvents {

    /**
     * Copies the roll range and weight from a definition; key gives the id in namespace:path text
     * form.
     */
    public record Event(ResourceLocation id, int minimumRoll, int maximumRoll, double weight) {
        public String key() {
            return id.toString();
        }
    }
    /**
     * Snapshot handed out by all; it starts empty and is replaced whole rather than edited.
     */
    private static Map<ResourceLocation, Event> current = Map.of();
    private WarpEvents() {
    }

    public static void register() {
        condition("empty_head_slot", player -> player.getItemBySlot(EquipmentSlot.HEAD).isEmpty());
        condition("empty_block_above_head", player -> player.level().isEmptyBlock(player.blockPosition().above()));
        condition("nighttime", player -> !player.level().isDay());
        condition("not_thundering", player -> !player.level().isThundering());
        condition("no_active_terrain_change", player -> !RepeatedActions.activeIn(player, "terrain/"));
        // Available only while the player's state has no fall_origin entry.
        condition("world_hole_available", player -> !WarpState.get(player).contains("fall_origin"));
        condition("litmus_paper_cooled_down", player ->
                player.serverLevel().getGameTime() >= WarpState.get(player).getLong("paper_ready"));
        WarpActions.register();
    }

    private static void condition(String name, Predicate<ServerPlayer> predicate) {
        // Names go into the warptheory namespace, so "nighttime" becomes warptheory:nighttime.
        WarpEventApi.registerCondition(ResourceLocation.fromNamespaceAndPath("warptheory", name), context ->
                context.target(ServerPlayer.class).map(predicate::test).orElse(false));
    }
    /**
     * Registry map the snapshot was built from; it is compared by reference, so a rebuild happens
     * only when events() hands back a different map object.
     */
    private static Map<ResourceLocation, WarpEventDefinition> observed;

    public static Map<ResourceLocation, Event> all() {
        var registry = WarpEventApi.events();
        if (registry == observed) return current;
        var result = new LinkedHashMap<ResourceLocation, Event>();
        registry.forEach((id, definition) -> result.put(
                id,
                new Event(
                        id,
                        definition.minimumRoll(),
                        definition.maximumRoll(),
                        definition.weight())));
        // Map.copyOf makes the snapshot unmodifiable before it is shared.
        current = Map.copyOf(result);
        // current is assigned before observed, so a later call that matches observed already finds
        // the rebuilt snapshot.
        observed = registry;
        return current;
    }

    public static Event get(ResourceLocation id) {
        return all().get(id);
    }

    public static Event get(WarpEvent builtIn) {
        // Built-in ids are lower-cased with Locale.ROOT, so an id "FOO" maps to warptheory:foo
        // whatever the default locale is.
        return get(ResourceLocation.fromNamespaceAndPath(
                "warptheory", builtIn.id.toLowerCase(Locale.ROOT)));
    }

    public static Event find(String id) {
        var builtIn = WarpEvent.find(id);
        // Names known to WarpEvent.find take the built-in path; any other text is parsed as a full
        // resource location, where text without a namespace falls into the minecraft namespace.
        return builtIn == null ? get(ResourceLocation.parse(id)) : get(builtIn);
    }
}
