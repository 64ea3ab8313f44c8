/*
 * Declares one synced item data map per warp item so that datapacks can attach an action
 * definition to each item. It also registers the gameplay action types those definitions use.
 * register must receive the mod event bus: it adds the data-map registration listener, a
 * common-setup task that registers each warp item as a curio, and several action types, then hands
 * off to ItemWarpSelection. At runtime, definition looks up an item's entry, and context builds
 * the value map that actions read, adding stored, equipped and effective warp for the player.
 */
package dev.pelnolio.warptheory;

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
import dev.pelnolio.thaumcraft.api.gameplay.GameplayTarget;
import dev.pelnolio.thaumcraft.api.gameplay.WarpEventApi;
import dev.pelnolio.thaumcraft.api.player.PlayerKnowledgeApi;
import dev.pelnolio.thaumcraft.api.player.PlayerWarpApi;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.function.BinaryOperator;
import java.util.stream.Stream;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.RegistryManager;
import net.neoforged.neoforge.registries.datamaps.AdvancedDataMapType;
import net.neoforged.neoforge.registries.datamaps.DataMapType;
import net.neoforged.neoforge.registries.datamaps.RegisterDataMapTypesEvent;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.type.capability.ICurioItem;

public final class ItemActions {
    /**
     * Built once when the class initialises, from Content.WARP_ITEMS and keyed by item id;
     * insertion order is kept and the map is read-only afterwards.
     */
    private static final Map<ResourceLocation, DataMapType<Item, ItemActionDefinition>> DEFINITIONS = createDefinitions();

    private static Map<ResourceLocation, DataMapType<Item, ItemActionDefinition>> createDefinitions() {
        LinkedHashMap<ResourceLocation, DataMapType<Item, ItemActionDefinition>> map = new LinkedHashMap<>();
        for (DeferredItem<?> item : Content.WARP_ITEMS) {
            // The data map id puts the item's path under item_actions, so an item with path foo
            // gets warptheory:item_actions/foo; each map is synced and single-target, and keeps
            // the later value when two entries collide.
            map.put(item.getId(), declareDataMap(id("item_actions/" + item.getId().getPath()), Registries.ITEM,
                    ItemActionDefinition.CODEC, true, false, (previous, replacement) -> replacement));
        }
        return Collections.unmodifiableMap(map);
    }

    /**
     * Returns null when the item is not a warp item, when no data map is registered under that id,
     * or when the item has no entry in it.
     */
    public static ItemActionDefinition definition(Item item) {
        var data = DEFINITIONS.get(BuiltInRegistries.ITEM.getKey(item));
        return data == null ? null : getDataMap(data, item.builtInRegistryHolder());
    }

    private ItemActions() {
    }

    static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath("warptheory", path);
    }

    /**
     * Must be called with the mod event bus before the data-map registration and common-setup
     * events fire, since both are handled by listeners added here; the argument is cast to
     * IEventBus.
     */
    public static void register(Object modBusEvents) {
        addRegisterListener(modBusEvents, id("item_actions_sync"), List.copyOf(DEFINITIONS.values()));
        onCommonSetup(modBusEvents, () -> {
            for (DeferredItem<?> item : Content.WARP_ITEMS) {
                // Each warp item must implement ICurioItem, otherwise this cast throws during
                // setup.
                CuriosApi.registerCurio(item.get(), (ICurioItem) item.get());
            }
        });
        GameplayActionApi.registerType(id("group"), GameplayActionApi::compileGroup);
        GameplayActionApi.registerType(id("if_effect_absent"), definition -> {
            // The effect id is parsed when the definition is compiled, so a missing or malformed
            // effect field fails with IllegalArgumentException at that point, while an id that
            // names no registered effect only throws when the check runs.
            ResourceLocation effect = require(ResourceLocation.CODEC.parse(JsonOps.INSTANCE,
                    definition.get("effect")));
            GameplayAction action = GameplayActionApi.compileGroup(definition);
            // The wrapped group runs only for a player target that the group accepts and that
            // lacks the effect; the required values are the group's own.
            return GameplayAction.requiring(action.requiredValues(),
                    context -> GameplayTarget.PLAYER.test(context) && action.canExecute(context)
                            && !context.target(ServerPlayer.class)
                            .orElseThrow()
                            .hasEffect(BuiltInRegistries.MOB_EFFECT.getHolder(effect).orElseThrow()),
                    action);
        });
        // The payload is a unit codec, so the definition carries no settings and the action only
        // resets the target player's knowledge.
        GameplayActionApi.register(id("reset_knowledge"), Codec.unit(Boolean.TRUE), GameplayTarget.PLAYER,
                (context, payload) -> PlayerKnowledgeApi.reset(
                        context.target(ServerPlayer.class).orElseThrow()));
        // Every name in values is declared as a required value; each is read from the context and
        // truncated to a long before it becomes a translation argument, so 7.9 becomes 7.
        GameplayActionApi.register(id("translated_message"), Message.CODEC, message -> Set.copyOf(message.values()),
                GameplayTarget.PLAYER,
                (context, message) -> context.target(ServerPlayer.class).orElseThrow().sendSystemMessage(
                        Component.translatable(message.key(),
                                message.values().stream().map(value -> (long) context.value(value)).toArray())));
        ItemWarpSelection.register();
    }

    /**
     * Starts from the warp-event context for the player's stored warp and copies its values, so
     * the base map is left unchanged; the actor and target are both the player, and the used item
     * is the given stack.
     */
    public static GameplayContext context(ServerPlayer player, ItemStack stack) {
        GameplayContext base = WarpEventApi.context(player, WarpSystem.stored(player));
        LinkedHashMap<String, Double> values = new LinkedHashMap<>(base.values());
        double stored = PlayerWarpApi.view(player).total();
        values.put("warp", stored);
        values.put("equipped_warp", (double) PlayerWarpApi.equipped(player));
        // "warp" overrides any base value of that name with the total from PlayerWarpApi; with 12
        // stored and 3 equipped, effective_warp is 15.
        values.put("effective_warp", stored + PlayerWarpApi.equipped(player));
        return new GameplayContext(base.level(), player.position(), Optional.of(player), Optional.of(player), stack,
                values);
    }

    /**
     * Payload of translated_message: a translation key plus context value names, used in order as
     * its arguments.
     */
    private record Message(String key, List<String> values) {
        private static final Codec<Message> CODEC = RecordCodecBuilder.create(instance -> instance.group(
                Codec.STRING.fieldOf("key").forGetter(Message::key),
                strictOptionalField(Codec.STRING.listOf(), "values", List.of()).forGetter(Message::values)
        ).apply(instance, Message::new));
    }

    /** Optional field that falls back to the default when absent and omits it on encode when equal to it. */
    private static <A> MapCodec<A> strictOptionalField(Codec<A> codec, String name, A defaultValue) {
        // An absent values field decodes to an empty list, and an empty list is left out again on
        // encode.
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
                // An absent key yields an empty Optional, but a key that is present and fails to
                // parse passes on the codec's error.
                T value = input.get(name);
                return value == null ? DataResult.success(Optional.empty()) : codec.parse(ops, value).map(Optional::of);
            }

            @Override
            public <T> RecordBuilder<T> encode(Optional<A> optional, DynamicOps<T> ops, RecordBuilder<T> builder) {
                // An empty Optional writes nothing, so the field is left out of the encoded
                // record.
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

    private static void addRegisterListener(Object modBusEvents, ResourceLocation eventId, List<? extends DataMapType<?, ?>> types) {
        ((IEventBus) modBusEvents).addListener((RegisterDataMapTypesEvent event) -> {
            for (DataMapType<?, ?> type : types) {
                event.register((DataMapType) type);
            }
        });
    }

    private static <T> T require(DataResult<T> result) {
        // result() is empty for any error, including one that carries a partial value, so every
        // failure throws IllegalArgumentException with the error message.
        return result.result().orElseThrow(() -> new IllegalArgumentException(result.error().orElseThrow().message()));
    }

    /**
     * Builds a plain DataMapType, or, when multiTarget is set, an AdvancedDataMapType whose merger
     * applies the given operator to the two values and ignores the registry and keys. When synced
     * is set, the same codec is used for network sync and the map is marked mandatory.
     */
    private static <R, T> DataMapType<R, T> declareDataMap(ResourceLocation id,
            ResourceKey<Registry<R>> registry,
            Codec<T> codec,
            boolean synced,
            boolean multiTarget,
            BinaryOperator<T> merger) {
        Objects.requireNonNull(id);
        Objects.requireNonNull(registry);
        Objects.requireNonNull(codec);
        Objects.requireNonNull(merger);
        if (multiTarget) {
            var builder = AdvancedDataMapType
                    .builder(id, registry, codec)
                    .merger((registryInstance, first, firstValue, second, secondValue) -> merger.apply(firstValue, secondValue));
            if (synced) {
                builder.synced(codec, true);
            }
            return builder.build();
        }
        var builder = DataMapType.builder(id, registry, codec);
        if (synced) {
            builder.synced(codec, true);
        }
        return builder.build();
    }

    private static <R, T> T getDataMap(DataMapType<R, T> type, Holder<R> holder) {
        // Looks up the registered instance by registry key and id instead of using the declared
        // object, and returns null when nothing is registered under that id.
        DataMapType<R, T> attachment = RegistryManager.getDataMap(type.registryKey(), type.id());
        return attachment == null ? null : holder.getData(attachment);
    }

    private static void onCommonSetup(Object modBusEvents, Runnable work) {
        ((IEventBus) modBusEvents).addListener((FMLCommonSetupEvent event) -> event.enqueueWork(work));
    }
}
