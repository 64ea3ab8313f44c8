/*
 * Adds two chained action types. select_warp_events spends a budget drawing random warp events and
 * dispatches its on_selected action once per pick, with the chosen event id in the context
 * parameters. queue_selected_warp reads that parameter back and enqueues the event for the target
 * player. compile parses the draw settings, works out which context values they need, and returns
 * an action that performs the draws when executed.
 */
package dev.pelnolio.warptheory;

import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.JsonOps;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.MapLike;
import com.mojang.serialization.RecordBuilder;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import dev.pelnolio.thaumcraft.api.gameplay.GameplayAction;
import dev.pelnolio.thaumcraft.api.gameplay.GameplayActionApi;
import dev.pelnolio.thaumcraft.api.gameplay.GameplayContext;
import dev.pelnolio.thaumcraft.api.gameplay.GameplayEventApi;
import dev.pelnolio.thaumcraft.api.gameplay.GameplayNumber;
import dev.pelnolio.thaumcraft.api.gameplay.GameplayTarget;
import dev.pelnolio.thaumcraft.api.gameplay.WarpEventApi;
import dev.pelnolio.thaumcraft.api.gameplay.WarpEventDefinition;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Random;
import java.util.Set;
import java.util.stream.Stream;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

final class ItemWarpSelection {
    private ItemWarpSelection() {
    }

    static void register() {
        GameplayActionApi.registerType(ItemActions.id("select_warp_events"), ItemWarpSelection::compile);
        // Requires the warp and roll values, and runs only for a ServerPlayer target whose
        // parameters hold selected_warp_event, as set by select_warp_events.
        GameplayActionApi.register(ItemActions.id("queue_selected_warp"), Queue.CODEC, queue -> Set.of("warp", "roll"),
                context -> context.target(ServerPlayer.class).isPresent()
                        && context.parameters().contains("selected_warp_event"),
                (context, queue) -> {
                    // ResourceLocation.parse throws on a malformed id, while a well-formed id with
                    // no matching event is skipped without effect.
                    var event = WarpEvents.get(ResourceLocation.parse(
                            context.parameters().getString("selected_warp_event")));
                    if (event == null) {
                        return;
                    }
                    // Warp is capped at Integer.MAX_VALUE before narrowing, so 3.0e9 becomes
                    // 2147483647, while roll is truncated toward zero.
                    WarpTasks.enqueue(context.target(ServerPlayer.class).orElseThrow(), event,
                            queue.bypassProtection(), (int) Math.min(Integer.MAX_VALUE, context.value("warp")),
                            (int) context.value("roll"), queue.delay());
                });
    }

    private static GameplayAction compile(JsonObject json) {
        // Draw is parsed from the whole object, so on_selected and on_empty sit beside its fields
        // and its codec ignores them; a bad field throws IllegalArgumentException at compile time.
        Draw draw = require(Draw.CODEC.parse(JsonOps.INSTANCE, json));
        GameplayAction selected = GameplayActionApi.compileGroup(json.get("on_selected"));
        GameplayAction empty = json.has("on_empty") ? GameplayActionApi.compileGroup(json.get("on_empty")) : null;
        // The required values are those the budget reads plus the keys of the roll and cost per
        // maps, minus names this action supplies itself on each draw: remaining_budget for the
        // roll, and remaining_budget, roll, minimum_roll and maximum_roll for the cost.
        HashSet<String> required = new HashSet<>(GameplayNumber.requiredValues(draw.budget()));
        HashSet<String> rollValues = new HashSet<>(draw.roll().per().keySet());
        rollValues.remove("remaining_budget");
        required.addAll(rollValues);
        HashSet<String> costValues = new HashSet<>(draw.cost().per().keySet());
        costValues.removeAll(Set.of("remaining_budget", "roll", "minimum_roll", "maximum_roll"));
        required.addAll(costValues);
        return GameplayAction.requiring(required, GameplayTarget.PLAYER, context -> {
            double remaining = draw.budget().value(context);
            ArrayList<GameplayContext> selections = new ArrayList<>();
            // Draws stop after limit picks, when the budget reaches zero, or when no event matches
            // the roll. With a budget of 10, a limit of 5 and a cost of 4 each time, remaining
            // goes 10, 6, 2, then max(0, 2 - 4) = 0, giving three picks; a budget of 0 gives none.
            for (int rolls = 0; rolls < draw.limit() && remaining > 0.0; rolls++) {
                LinkedHashMap<String, Double> values = new LinkedHashMap<>(context.values());
                values.put("remaining_budget", remaining);
                GameplayContext rollContext = copy(context, values, context.parameters());
                int roll = draw.roll().integer(rollContext);
                values.put("roll", (double) roll);
                // The selection context has no actor and an empty used item, carries the current
                // values including roll, and its filter accepts any event location.
                var identifier = WarpEventApi
                        .select(roll, new GameplayContext(context.level(), context.position(), Optional.empty(),
                                context.target(), ItemStack.EMPTY, values, context.parameters()), location -> true);
                if (identifier.isEmpty()) {
                    break;
                }
                WarpEventDefinition event = WarpEventApi.events().get(identifier.orElseThrow());
                values.put("minimum_roll", (double) event.minimumRoll());
                values.put("maximum_roll", (double) event.maximumRoll());
                // Cost is at least 1, so every pick lowers the remaining budget.
                double cost = Math.max(1, draw.cost().integer(copy(context, values, context.parameters())));
                values.put("event_cost", cost);
                // each selection needs its own tag so later picks don't overwrite earlier ones
                CompoundTag parameters = context.parameters().copy();
                parameters.putString("selected_warp_event", identifier.orElseThrow().toString());
                selections.add(copy(context, values, parameters));
                remaining = Math.max(0.0, remaining - cost);
            }
            // Shuffling happens after all picks, so the budget is spent in roll order but the
            // selections are dispatched in a random order seeded from the level's random source.
            if (draw.shuffle()) {
                Collections.shuffle(selections, new Random(context.level().random.nextLong()));
            }
            for (GameplayContext selection : selections) {
                GameplayEventApi.dispatch(selected, selection);
            }
            // on_empty runs with the original context only when no pick was made.
            if (selections.isEmpty() && empty != null) {
                GameplayEventApi.dispatch(empty, context);
            }
        });
    }

    /**
     * Keeps the level, position, actor, target and used item of the source context while swapping
     * in the given values and parameters.
     */
    private static GameplayContext copy(GameplayContext context, Map<String, Double> values, CompoundTag parameters) {
        return new GameplayContext(context.level(), context.position(), context.actor(), context.target(),
                context.usedItem(), values, parameters);
    }

    /**
     * Draw settings: boundedCodec holds budget and roll to 0 through one billion and cost to 1
     * through one billion; limit must be 1 through 4096, and shuffle defaults to false.
     */
    private record Draw(GameplayNumber budget, int limit, GameplayNumber roll, GameplayNumber cost,
                        boolean shuffle) {
        static final Codec<Draw> CODEC = RecordCodecBuilder.create(instance -> instance.group(
                GameplayNumber.boundedCodec(0.0, 1_000_000_000.0).fieldOf("budget").forGetter(Draw::budget),
                Codec.intRange(1, 4096).fieldOf("limit").forGetter(Draw::limit),
                GameplayNumber.boundedCodec(0.0, 1_000_000_000.0).fieldOf("roll").forGetter(Draw::roll),
                GameplayNumber.boundedCodec(1.0, 1_000_000_000.0).fieldOf("cost").forGetter(Draw::cost),
                strictOptionalField(Codec.BOOL, "shuffle", false).forGetter(Draw::shuffle)
        ).apply(instance, Draw::new));
    }

    /**
     * bypass_protection defaults to false, and delay_ticks defaults to 20 and must lie between 1
     * and 72,000.
     */
    private record Queue(boolean bypassProtection, int delay) {
        static final Codec<Queue> CODEC = RecordCodecBuilder.create(instance -> instance.group(
                strictOptionalField(Codec.BOOL, "bypass_protection", false).forGetter(Queue::bypassProtection),
                strictOptionalField(Codec.intRange(1, 72_000), "delay_ticks", 20).forGetter(Queue::delay)
        ).apply(instance, Queue::new));
    }

    /** Optional field that falls back to the default when absent and omits it on encode when equal to it. */
    private static <A> MapCodec<A> strictOptionalField(Codec<A> codec, String name, A defaultValue) {
        return strictOptionalField(codec, name)
                .xmap(optional -> optional.orElse(defaultValue),
                        value -> Objects.equals(value, defaultValue) ? Optional.empty() : Optional.of(value));
    }

    /** Optional field whose parse errors are reported instead of being replaced by an empty value. */
    private static <A> MapCodec<Optional<A>> strictOptionalField(Codec<A> codec, String name) {
        Objects.requireNonNull(codec, "codec");
        Objects.requireNonNull(name, "name");
        return new MapCodec<Optional<A>>() {
            @Override
            public <T> DataResult<Optional<A>> decode(DynamicOps<T> ops, MapLike<T> input) {
                T value = input.get(name);
                // An absent key decodes to empty, and a present but malformed value fails instead
                // of being dropped.
                return value == null ? DataResult.success(Optional.empty()) : codec.parse(ops, value).map(Optional::of);
            }

            @Override
            public <T> RecordBuilder<T> encode(Optional<A> optional, DynamicOps<T> ops, RecordBuilder<T> builder) {
                return optional.isPresent() ? builder.add(name, codec.encodeStart(ops, optional.get())) : builder;
            }

            @Override
            public <T> Stream<T> keys(DynamicOps<T> ops) {
                return Stream.of(ops.createString(name));
            }

            @Override
            public String toString() {
                return "StrictOptionalField[" + name + ": " + codec + "]";
            }
        };
    }

    private static <T> T require(DataResult<T> result) {
        // Throws IllegalArgumentException with the error message whenever decoding fails, which
        // stops compiling the action.
        return result.result().orElseThrow(() -> new IllegalArgumentException(result.error().orElseThrow().message()));
    }
}
