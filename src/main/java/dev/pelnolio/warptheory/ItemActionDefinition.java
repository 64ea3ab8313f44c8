/*
 * Defines item actions that are decoded from JSON-like data through codecs: an optional timed use
 * action, an optional action that runs while the item is worn, and a list of tooltip strings. The
 * strictOptional helpers handle optional keys. A missing key becomes empty or a fallback value,
 * but a key that is present and fails to parse fails the whole decode. Each Behavior keeps its own
 * copy of its JSON group and compiles it once through GameplayActionApi. The compact constructors
 * repeat the codec range checks, so records built directly follow the same rules as decoded ones.
 */
package dev.pelnolio.warptheory;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.Dynamic;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.JsonOps;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.MapLike;
import com.mojang.serialization.RecordBuilder;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import dev.pelnolio.thaumcraft.api.gameplay.GameplayAction;
import dev.pelnolio.thaumcraft.api.gameplay.GameplayActionApi;
import dev.pelnolio.thaumcraft.api.gameplay.GameplayContext;
import dev.pelnolio.thaumcraft.api.gameplay.GameplayNumber;

import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;

public record ItemActionDefinition(Optional<Use> use, Optional<Worn> worn, List<String> tooltips) {
    /**
     * Whitelist of expression input names; every key in a GameplayNumber's per() map must appear
     * here.
     */
    private static final Set<String> INPUTS = Set.of("is_player", "health", "missing_health", "y",
            "permanent_warp", "sticky_warp", "temporary_warp", "warp", "equipped_warp", "effective_warp",
            "roll", "strength", "guardian_limit", "spider_limit");
    /**
     * All three keys are optional. Tooltips default to an empty list, and an empty list is left
     * out when encoding because it equals the fallback.
     */
    public static final Codec<ItemActionDefinition> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            strictOptional(Use.CODEC, "use").forGetter(ItemActionDefinition::use),
            strictOptional(Worn.CODEC, "worn").forGetter(ItemActionDefinition::worn),
            strictOptional(Codec.STRING.listOf(), "tooltips", List.of()).forGetter(ItemActionDefinition::tooltips)
    ).apply(instance, ItemActionDefinition::new));

    public ItemActionDefinition {
        Objects.requireNonNull(use);
        Objects.requireNonNull(worn);
        // List.copyOf stores an unmodifiable copy and throws on a null list or null elements.
        tooltips = List.copyOf(tooltips);
    }

    /**
     * An empty per() map passes, because containsAll of an empty set is true. Per keys {"warp",
     * "luck"} fail, since "luck" is not listed.
     */
    private static void validateInputs(GameplayNumber value) {
        if (!INPUTS.containsAll(value.per().keySet()))
            throw new IllegalArgumentException("Unknown item expression input: " + value.per().keySet());
    }
    /**
     * Reads the raw value through PASSTHROUGH and converts it to JSON, so any DynamicOps source
     * works. Only a number in [min, 72000] is accepted, and encoding always produces a JSON
     * primitive.
     */
    private static Codec<Integer> ticks(int min) {
        return Codec.PASSTHROUGH.comapFlatMap(dynamic -> {
            try {
                JsonElement element = dynamic.convert(JsonOps.INSTANCE).getValue();
                if (!element.isJsonPrimitive() || !element.getAsJsonPrimitive().isNumber())
                    throw new IllegalArgumentException("Ticks must be a number");
                // intValueExact rejects fractions such as 20.5 and values outside int range by
                // throwing ArithmeticException, which the catch below turns into an error result.
                int value = element.getAsBigDecimal().intValueExact();
                if (value < min || value > 72000)
                    throw new IllegalArgumentException("Ticks must be in [" + min + ", 72000]");
                return DataResult.success(value);
            } catch (RuntimeException exception) {
                return DataResult.error(() -> "Invalid tick count: " + exception.getMessage());
            }
        }, value -> new Dynamic<>(JsonOps.INSTANCE, new JsonPrimitive(value)));
    }
    /**
     * On decode, a missing key gives Optional.empty(). A present key is parsed, and any parse
     * error is passed through unchanged. On encode, an empty Optional writes nothing.
     */
    private static <A> MapCodec<Optional<A>> strictOptional(Codec<A> codec, String name) {
        Objects.requireNonNull(codec, "codec");
        Objects.requireNonNull(name, "name");
        return new MapCodec<>() {
            @Override public <T> DataResult<Optional<A>> decode(DynamicOps<T> ops, MapLike<T> input) {
                T value = input.get(name);
                return value == null ? DataResult.success(Optional.empty()) : codec.parse(ops, value).map(Optional::of);
            }
            @Override public <T> RecordBuilder<T> encode(Optional<A> input, DynamicOps<T> ops, RecordBuilder<T> prefix) {
                return input.isPresent() ? prefix.add(name, codec.encodeStart(ops, input.get())) : prefix;
            }
            // Reports the single field name so record codecs can list the keys this field uses.
            @Override public <T> Stream<T> keys(DynamicOps<T> ops) { return Stream.of(ops.createString(name)); }
            @Override public String toString() { return "StrictOptionalField[" + name + ": " + codec + "]"; }
        };
    }
    /**
     * Absent keys decode to the fallback. A value equal to the fallback is omitted on encode, so
     * for example animation "none" is never written.
     */
    private static <A> MapCodec<A> strictOptional(Codec<A> codec, String name, A fallback) {
        return strictOptional(codec, name).xmap(value -> value.orElse(fallback),
                value -> Objects.equals(value, fallback) ? Optional.empty() : Optional.of(value));
    }
    public record Use(int duration, String animation, Optional<Behavior> start, Behavior finish,
            GameplayNumber consume, Optional<ResourceLocation> remainder) {
        /**
         * duration_ticks is required and may be 0. The consume amount is bounded to [0, 64] and
         * defaults to the constant 0.
         */
        public static final Codec<Use> CODEC = RecordCodecBuilder.create(instance -> instance.group(
                ItemActionDefinition.ticks(0).fieldOf("duration_ticks").forGetter(Use::duration),
                strictOptional(Codec.STRING, "animation", "none").forGetter(Use::animation),
                strictOptional(Behavior.CODEC, "on_start").forGetter(Use::start),
                Behavior.CODEC.fieldOf("on_finish").forGetter(Use::finish),
                strictOptional(GameplayNumber.boundedCodec(0D, 64D), "consume", GameplayNumber.constant(0D)).forGetter(Use::consume),
                strictOptional(ResourceLocation.CODEC, "remainder").forGetter(Use::remainder)
        ).apply(instance, Use::new));

        public Use {
            // Repeats the codec bounds on the number's declared min and max, so a directly built
            // Use cannot exceed 64 consumed items.
            if (duration < 0 || duration > 72000
                    || consume.min() < 0 || consume.max() > 64) throw new IllegalArgumentException("Invalid item use timing or consumption");
            ItemActionDefinition.validateInputs(consume);
            Objects.requireNonNull(start); Objects.requireNonNull(finish); Objects.requireNonNull(remainder);
            // Only the three listed animation names are accepted; any other string throws.
            if (!List.of("none", "eat", "drink").contains(animation))
                throw new IllegalArgumentException("Unsupported item use animation: " + animation);
        }
    }
    public final static class Behavior {
        /**
         * A non-object value makes getAsJsonObject throw, which becomes an error result. Encoding
         * hands out a deep copy so callers cannot change the stored JSON.
         */
        public static final Codec<Behavior> CODEC = Codec.PASSTHROUGH.comapFlatMap(dynamic -> {
            try { return DataResult.success(new Behavior(dynamic.convert(JsonOps.INSTANCE).getValue().getAsJsonObject())); }
            catch (RuntimeException exception) { return DataResult.error(() -> "Invalid item action group: " + exception.getMessage()); }
        }, group -> new Dynamic<>(JsonOps.INSTANCE, group.json.deepCopy()));
        private final JsonObject json;
        private final GameplayAction actions;

        private Behavior(JsonObject json) {
            // Copies the JSON before checking it, so later changes to the caller's object cannot
            // affect the keys checked here or the compiled actions.
            this.json = json.deepCopy();
            // Rejects any top-level key outside the five allowed group fields before compiling.
            for (String key : this.json.keySet())
                if (!Set.of("enabled", "ranges", "actions", "branches", "requires").contains(key))
                    throw new IllegalArgumentException("Unknown action group field: " + key);
            // Compiled once at construction; actions() returns this same instance every time.
            this.actions = GameplayActionApi.compileGroup(this.json);
        }
        public GameplayAction actions() { return actions; }
        /**
         * Walks a slash-separated path through the stored JSON, using a token as an array index
         * when the current node is an array and as a field name otherwise. For example,
         * "ranges/0/max" reads json.ranges[0].max. A bad index or descending into a primitive
         * makes Gson or parseInt throw. The result is always a BigDecimal.
         */
        public Number number(String pointer) {
            JsonElement value = json;
            for (String raw : pointer.split("/")) {
                // Replacing ~1 before ~0 matters. With this order "~01" becomes the literal key
                // "~1"; with the reverse order it would become "/".
                String token = raw.replace("~1", "/").replace("~0", "~");
                value = value.isJsonArray() ? value.getAsJsonArray().get(Integer.parseInt(token)) : value.getAsJsonObject().get(token);
                if (value == null) throw new IllegalArgumentException("Missing item action value: " + pointer);
            }
            if (!value.isJsonPrimitive() || !value.getAsJsonPrimitive().isNumber())
                throw new IllegalArgumentException("Item action value is not a number: " + pointer);
            return value.getAsBigDecimal();
        }
    }
    /**
     * The worn behavior fires on an interval of at least one tick, optionally gated by a chance.
     */
    public record Worn(int interval, Behavior behavior, Optional<Probability> chance) {
        public static final Codec<Worn> CODEC = RecordCodecBuilder.create(instance -> instance.group(
                ItemActionDefinition.ticks(1).fieldOf("interval_ticks").forGetter(Worn::interval),
                Behavior.CODEC.fieldOf("behavior").forGetter(Worn::behavior),
                strictOptional(Probability.CODEC, "chance").forGetter(Worn::chance)
        ).apply(instance, Worn::new));
        /**
         * Mirrors the interval range of ticks(1) and requires non-null parts.
         */
        public Worn { if (interval < 1 || interval > 72000) throw new IllegalArgumentException("Invalid worn interval"); Objects.requireNonNull(behavior); Objects.requireNonNull(chance); }
    }
    /**
     * Chance is input raised to power, optionally floored, multiplied by scale, plus offset, and
     * clamped to [0, 1].
     */
    public record Probability(GameplayNumber input, double power, boolean floor, double scale, double offset) {
        public static final Codec<Probability> CODEC = RecordCodecBuilder.create(instance -> instance.group(
                GameplayNumber.boundedCodec(0D, 1_000_000_000D).fieldOf("input").forGetter(Probability::input),
                strictOptional(Codec.doubleRange(0D, 4D), "power", 1D).forGetter(Probability::power),
                strictOptional(Codec.BOOL, "floor", false).forGetter(Probability::floor),
                strictOptional(Codec.doubleRange(0D, 1D), "scale", 1D).forGetter(Probability::scale),
                strictOptional(Codec.doubleRange(0D, 1D), "offset", 0D).forGetter(Probability::offset)
        ).apply(instance, Probability::new));
        public Probability {
            ItemActionDefinition.validateInputs(input);
            // Checks the declared bounds of the input expression and requires power, scale and
            // offset to be finite and inside their codec ranges.
            if (input.min() < 0 || input.max() > 1_000_000_000D || !Double.isFinite(power)
                    || power < 0 || power > 4 || !Double.isFinite(scale) || scale < 0 || scale > 1
                    || !Double.isFinite(offset) || offset < 0 || offset > 1)
                throw new IllegalArgumentException("Invalid worn probability");
        }
        /**
         * With input 3, power 2, scale 0.05 and offset 0.1, the chance is 9 × 0.05 + 0.1 = 0.55.
         * With floor on and power 0.5, √3 ≈ 1.73 floors to 1, giving 0.15. With input 100, power 1
         * and scale 0.5, the result 50 is clamped to 1.
         */
        public double value(GameplayContext context) {
            double exponentiated = Math.pow(input.value(context), power);
            return Math.max(0D, Math.min(1D, (floor ? Math.floor(exponentiated) : exponentiated) * scale + offset));
        }
        /**
         * Same contract as the outer fallback helper. The strictOptional calls inside Probability
         * resolve to these nested copies.
         */
        private static <A> MapCodec<A> strictOptional(Codec<A> codec, String name, A fallback) {
            return strictOptional(codec, name).xmap(value -> value.orElse(fallback),
                    value -> Objects.equals(value, fallback) ? Optional.empty() : Optional.of(value));
        }
        /**
         * Same decoding as the outer helper: a missing key gives empty, and a present invalid
         * value gives an error.
         */
        private static <A> MapCodec<Optional<A>> strictOptional(Codec<A> codec, String name) {
            Objects.requireNonNull(codec, "codec");
            Objects.requireNonNull(name, "name");
            return new MapCodec<>() {
                @Override public <T> DataResult<Optional<A>> decode(DynamicOps<T> ops, MapLike<T> input) {
                    T value = input.get(name);
                    return value == null ? DataResult.success(Optional.empty()) : codec.parse(ops, value).map(Optional::of);
                }
                @Override public <T> RecordBuilder<T> encode(Optional<A> input, DynamicOps<T> ops, RecordBuilder<T> prefix) {
                    return input.isPresent() ? prefix.add(name, codec.encodeStart(ops, input.get())) : prefix;
                }
                @Override public <T> Stream<T> keys(DynamicOps<T> ops) { return Stream.of(ops.createString(name)); }
                @Override public String toString() { return "StrictOptionalField[" + name + ": " + codec + "]"; }
            };
        }
    }
}
