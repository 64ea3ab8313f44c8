/*
 * Registers the mod's player-targeted gameplay actions with GameplayActionApi, each under a
 * warptheory id with a Codec that decodes its payload. Most entries are thin adapters. action
 * wraps a handler that receives the target ServerPlayer and the decoded payload, the payload-less
 * overload uses a unit codec, and step forwards an int result to RepeatedActions.consumed. The
 * escalate action instead picks one of several behavior ids by rolling against the context's warp
 * value, then dispatches the same context again through GameplayEventApi. The records at the end
 * define the payload shapes; their codecs enforce the ranges and defaults.
 */
package dev.pelnolio.warptheory;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import dev.pelnolio.thaumcraft.api.entity.FireBatApi;
import dev.pelnolio.thaumcraft.api.gameplay.GameplayActionApi;
import dev.pelnolio.thaumcraft.api.gameplay.GameplayEventApi;
import dev.pelnolio.thaumcraft.api.gameplay.GameplayTarget;
import dev.pelnolio.warptheory.entity.Doppelganger;
import dev.pelnolio.warptheory.runtime.EffectTypes;

import java.util.List;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.ToIntFunction;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Registers the warp theory gameplay actions, each with its own payload Codec.
 */
public final class WarpActions {
    private WarpActions() {
    }

    public static void register() {
        GameplayActionApi.register(id("repeat"), RepeatedActions.Schedule.CODEC, GameplayTarget.PLAYER, RepeatedActions::schedule);
        // The payload decodes to Tiers; the extra function names "warp" for every payload, which
        // is the context value the tier roll reads below.
        GameplayActionApi.register(id("escalate"), Tiers.CODEC, tiers -> Set.of("warp"), GameplayTarget.PLAYER, (context, tiers) -> {
            var player = context.target(ServerPlayer.class).orElseThrow();
            int level = 0;
            // A forced_level in the context bypasses the roll; without one and with MULTI off,
            // level stays 0 and the first behavior is used.
            if (context.values().containsKey("forced_level")) {
                level = (int) context.value("forced_level");
            } else if (WarpConfig.MULTI.get()) {
                // Each pass tries to climb one tier, with chance bonus/(warpPerTier+bonus), at
                // most one half. With warpPerTier 10 and warp 35: tier 1 has bonus min(10,
                // 35-20)=10, so nextInt(20)<10 stops half the time; tier 2 has bonus 5 and climbs
                // with chance 5/15; tier 3 has 35-40 clamped to 0, so nextInt(10) always stops.
                // The long cast keeps (tier+1)*warpPerTier from overflowing int.
                for (int tier = 1; tier < tiers.behaviors.size(); tier++) {
                    int bonus = (int) Math.max(0.0D, Math.min(tiers.warpPerTier, context.value("warp") - ((long) (tier + 1) * tiers.warpPerTier)));
                    if (player.getRandom().nextInt(tiers.warpPerTier + bonus) < tiers.warpPerTier) break;
                    level++;
                }
            }
            // Clamping keeps an out-of-range forced_level inside the list, and Tiers guarantees
            // the list has at least one entry.
            ResourceLocation selected = tiers.behaviors.get(Math.max(0, Math.min(tiers.behaviors.size() - 1, level)));
            GameplayEventApi.dispatch(selected, context);
        });

        // Payload-less effects; the step entries that follow also report an int result through
        // RepeatedActions.consumed.
        action("scramble_inventory", WarpEffects::scramble);
        action("swap_inventory", WarpEffects::swapInventory);
        action("fill_empty_slots_with_junk", WarpEffects::junk);
        action("throw_ender_pearl", WarpEffects::pearl);
        action("shoot_small_fireball", WarpEffects::fireball);
        action("gust", WarpEffects::wind);
        action("wake_player", WarpEffects::wakeUp);
        action("open_world_hole", VanishingBlock::open);
        step("blink_to_safe_position", WarpEffects::blink);
        step("strike_nearby", WarpEffects::strikeNearby);
        step("shuffle_nearby_chests", WarpEffects::chests);

        step("decay_terrain", TerrainEffects::decay);
        step("grow_swamp", TerrainEffects::swamp);
        step("spread_snow", TerrainEffects::snow);
        step("spread_mushrooms", TerrainEffects::mushrooms);

        // A channel count is sampled from the range on each call, and the int returned by
        // drainWand goes to consumed.
        action("drain_wand", RepeatedActions.IntRange.CODEC.fieldOf("channels").codec(), (player, range) -> RepeatedActions.consumed(WarpEffects.drainWand(player, range.sample(player))));
        action("blood_vision", flag("painful"), (player, painful) -> RepeatedActions.consumed(WarpEffects.blood(player, painful)));
        action("rain_vision", flag("acid"), WarpEffects::rainVision);
        // Adds a sampled count to the stored "ears" total and sends the new total to the client.
        // For example, 3 stored plus a sample of 2 saves and sends 5; the three trailing doubles
        // are always zero.
        action("garble_heard_messages", RepeatedActions.IntRange.CODEC.fieldOf("messages").codec(), (player, range) -> {
            var state = WarpState.get(player);
            state.putInt("ears", state.getInt("ears") + range.sample(player));
            WarpState.save(player, state);
            WarpPackets.send(player, "ears", state.getInt("ears"), 0.0D, 0.0D, 0.0D);
        });
        // Works like the "ears" action but on the "tongue" total, and nothing is sent to the
        // client.
        action("garble_sent_messages", RepeatedActions.IntRange.CODEC.fieldOf("messages").codec(), (player, range) -> {
            var state = WarpState.get(player);
            state.putInt("tongue", state.getInt("tongue") + range.sample(player));
            WarpState.save(player, state);
        });
        action("set_litmus_cooldown", Codec.intRange(1, 1_000_000).fieldOf("ticks").codec(), (player, ticks) -> {
            var state = WarpState.get(player);
            // Stored as an absolute game time: the current time plus the decoded tick count.
            state.putLong("paper_ready", player.serverLevel().getGameTime() + ticks);
            WarpState.save(player, state);
        });
        // The explosion has no source entity, is centred on the player's position and uses TNT
        // block interaction.
        action("detonate", Codec.floatRange(0.0F, 16.0F).fieldOf("strength").codec(), (player, strength) -> player.level().explode(null, player.getX(), player.getY(), player.getZ(), strength, Level.ExplosionInteraction.TNT));
        action("sound_nearby", NearbySound.CODEC, (player, sound) -> {
            var state = WarpState.get(player);
            String key = "last_sound:" + sound.sound;
            // Cooldowns use wall-clock seconds, not game time, and are tracked per sound id under
            // a "last_sound:" key in the player's state.
            long now = System.currentTimeMillis() / 1000L;
            // A cooldown of 0 disables the check; a call still on cooldown returns before anything
            // is played or saved.
            if (sound.cooldownSeconds > 0 && state.contains(key) && now - state.getLong(key) < sound.cooldownSeconds) return;
            RandomSource random = player.getRandom();
            // nextInt(2r) - r gives offsets from -r to r-1 on each axis, so radius 4 yields -4..3.
            Vec3 position = player.position().add(
                    random.nextInt(sound.radius * 2) - sound.radius,
                    random.nextInt(sound.radius * 2) - sound.radius,
                    random.nextInt(sound.radius * 2) - sound.radius);
            WarpEffects.play(player.serverLevel(), position, sound.sound.toString(), sound.volume, sound.pitch);
            state.putLong(key, now);
            WarpState.save(player, state);
        });
        // The positional arguments to WarpEffects.spawn are radius, clearance, on-ground flag and
        // height offset, matching Spawn's fields. If the created entity is not a Mob, or is null,
        // the supplier returns null. Health is set only when it is above the default of 0.
        action("spawn_nearby_mob", Spawn.CODEC, (player, spawn) -> RepeatedActions.consumed(WarpEffects.spawn(player, spawn.radius, spawn.clearance, spawn.onGround, spawn.heightOffset,
                () -> BuiltInRegistries.ENTITY_TYPE.get(spawn.entity).create(player.serverLevel()) instanceof Mob mob ? mob : null,
                mob -> { if (spawn.health > 0.0F) mob.setHealth(spawn.health); })));

        action("spawn_bats", Bats.CODEC, (player, bats) -> RepeatedActions.consumed(WarpEffects.spawn(player, 8, 1, false, 0,
                () -> EntityType.BAT.create(player.serverLevel()), bat -> {
                    // Burning lasts 3600 seconds and fire resistance 3600*20 ticks, so both last
                    // one hour.
                    if (bats.burning) bat.igniteForSeconds(3600.0F);
                    if (bats.fireproof) bat.addEffect(new MobEffectInstance(EffectTypes.FIRE_RESISTANCE, 3600 * 20));
                })));
        // With random_variants, each bat gets variant 0, 1 or 2: 1 sets the first boolean of
        // FireBatApi.create, 2 sets the second and 0 sets neither. Without the flag the variant is
        // always 0.
        action("spawn_fire_bats", flag("random_variants"), (player, random) -> RepeatedActions.consumed(WarpEffects.spawn(player, 16, 1, false, 0,
                () -> { int variant = random ? player.getRandom().nextInt(3) : 0; return FireBatApi.create(player.serverLevel(), variant == 1, variant == 2); },
                bat -> { })));
        action("spawn_angry_endermen", flag("empowered"), (player, empowered) -> RepeatedActions.consumed(WarpEffects.spawn(player, 24, 3, false, 0,
                () -> EntityType.ENDERMAN.create(player.serverLevel()), enderman -> {
                    enderman.setTarget(player);
                    // Empowered endermen get 60 seconds of invisibility and of strength; the
                    // requested amplifier 1 passes through safeAmplifier unchanged.
                    if (empowered) {
                        enderman.addEffect(new MobEffectInstance(EffectTypes.INVISIBILITY, 20 * 60));
                        enderman.addEffect(new MobEffectInstance(EffectTypes.DAMAGE_BOOST, 20 * 60, safeAmplifier(EffectTypes.DAMAGE_BOOST, 1)));
                    }
                })));
        // fake chooses Content.FAKE over Content.FRIEND; every companion gets a name from
        // CreeperNames, and invisible adds 120 ticks of invisibility.
        action("spawn_creeper_companion", Companion.CODEC, (player, companion) -> RepeatedActions.consumed(WarpEffects.spawn(player, 4, 2, false, 0,
                () -> companion.fake ? Content.FAKE.get().create(player.serverLevel()) : Content.FRIEND.get().create(player.serverLevel()), mob -> {
                    mob.setCustomName(Component.literal(CreeperNames.next(player.getRandom())));
                    if (companion.invisible) mob.addEffect(new MobEffectInstance(EffectTypes.INVISIBILITY, 120));
                })));
        // A random value from 0 to 2 is passed to taintedLivestock as its variant argument.
        step("spawn_tainted_livestock", player -> WarpEffects.spawn(player, 8, 2, true, 0,
                () -> WarpEffects.taintedLivestock(player.serverLevel(), player.getRandom().nextInt(3)), mob -> { }));
        // The cast relies on Content.DOUBLE creating a Doppelganger; initialize receives the
        // player the action targets.
        step("spawn_doppelganger", player -> WarpEffects.spawn(player, 4, 2, true, 0,
                () -> Content.DOUBLE.get().create(player.serverLevel()), mob -> ((Doppelganger) mob).initialize(player)));
        step("spawn_wither", player -> WarpEffects.spawn(player, 4, 2, true, 0,
                () -> EntityType.WITHER.create(player.serverLevel()), WarpEffects::witherSpawn));
    }

    /**
     * The target is resolved as a ServerPlayer, and orElseThrow throws if the context target is
     * anything else.
     */
    private static <P> void action(String path, Codec<P> codec, BiConsumer<ServerPlayer, P> action) {
        GameplayActionApi.register(id(path), codec, GameplayTarget.PLAYER, (context, payload) ->
                action.accept(context.target(ServerPlayer.class).orElseThrow(), payload));
    }

    private static void action(String path, Consumer<ServerPlayer> action) {
        // Codec.unit(0) decodes to the constant 0 without reading the payload, and that value is
        // dropped.
        action(path, Codec.unit(0), (player, ignored) -> action.accept(player));
    }

    /**
     * The int returned by the effect is handed to RepeatedActions.consumed.
     */
    private static void step(String path, ToIntFunction<ServerPlayer> action) { action(path, player -> RepeatedActions.consumed(action.applyAsInt(player))); }

    /**
     * A missing field decodes to false; codec() wraps the field in an object codec, so the payload
     * looks like {"painful": true}.
     */
    private static Codec<Boolean> flag(String key) { return Codec.BOOL.optionalFieldOf(key, false).codec(); }

    private static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath("warptheory", path);
    }

    public record Tiers(int warpPerTier, List<ResourceLocation> behaviors) {
        static final Codec<Tiers> CODEC = RecordCodecBuilder.create(instance -> instance.group(
                Codec.intRange(1, 1_000_000).fieldOf("warp_per_tier").forGetter(Tiers::warpPerTier),
                ResourceLocation.CODEC.listOf().fieldOf("behaviors").forGetter(Tiers::behaviors)).apply(instance, Tiers::new));
        /**
         * Copying makes the list immutable and rejects null entries, and an empty list is refused
         * so escalate always has a behavior to pick.
         */
        public Tiers { behaviors = List.copyOf(behaviors); if (behaviors.isEmpty()) throw new IllegalArgumentException("No tiers"); }
    }
    /**
     * Both flags are optional and default to false.
     */
    public record Bats(boolean burning, boolean fireproof) { static final Codec<Bats> CODEC = RecordCodecBuilder.create(i -> i.group(Codec.BOOL.optionalFieldOf("burning", false).forGetter(Bats::burning), Codec.BOOL.optionalFieldOf("fireproof", false).forGetter(Bats::fireproof)).apply(i, Bats::new)); }
    public record Companion(boolean fake, boolean invisible) { static final Codec<Companion> CODEC = RecordCodecBuilder.create(i -> i.group(Codec.BOOL.optionalFieldOf("fake", false).forGetter(Companion::fake), Codec.BOOL.optionalFieldOf("invisible", false).forGetter(Companion::invisible)).apply(i, Companion::new)); }
    /**
     * Only entity is required; a health of 0, the default, leaves the mob's own health unchanged.
     */
    public record Spawn(ResourceLocation entity, int radius, int clearance, boolean onGround, int heightOffset, float health) {
        static final Codec<Spawn> CODEC = RecordCodecBuilder.create(instance -> instance.group(
                ResourceLocation.CODEC.fieldOf("entity").forGetter(Spawn::entity),
                Codec.intRange(1, 64).optionalFieldOf("radius", 4).forGetter(Spawn::radius),
                Codec.intRange(1, 64).optionalFieldOf("clearance", 2).forGetter(Spawn::clearance),
                Codec.BOOL.optionalFieldOf("on_ground", false).forGetter(Spawn::onGround),
                Codec.intRange(0, 64).optionalFieldOf("height_offset", 0).forGetter(Spawn::heightOffset),
                Codec.floatRange(0.0F, 1000.0F).optionalFieldOf("health", 0.0F).forGetter(Spawn::health)).apply(instance, Spawn::new));
    }
    /**
     * radius is required and at least 1, which nextInt(radius * 2) needs; a cooldown_seconds of 0
     * means no cooldown.
     */
    public record NearbySound(ResourceLocation sound, int radius, float volume, float pitch, int cooldownSeconds) {
        static final Codec<NearbySound> CODEC = RecordCodecBuilder.create(instance -> instance.group(
                ResourceLocation.CODEC.fieldOf("sound").forGetter(NearbySound::sound),
                Codec.intRange(1, 64).fieldOf("radius").forGetter(NearbySound::radius),
                Codec.floatRange(0.0F, 16.0F).optionalFieldOf("volume", 1.0F).forGetter(NearbySound::volume),
                Codec.floatRange(0.0F, 4.0F).optionalFieldOf("pitch", 1.0F).forGetter(NearbySound::pitch),
                Codec.intRange(0, 1_000_000).optionalFieldOf("cooldown_seconds", 0).forGetter(NearbySound::cooldownSeconds)).apply(instance, NearbySound::new));
    }
    // Clamps the amplifier to the highest level the given effect tolerates.
    private static int safeAmplifier(Holder<MobEffect> effect, int requested) {
        MobEffect value = effect.value();
        // For example, POISON with 40 requested gives 31, HEAL is capped at 16, any other effect
        // at 255, and negative requests become 0.
        int maximum = value == MobEffects.HEAL.value() || value == MobEffects.HARM.value() ? 16 : value == MobEffects.REGENERATION.value() || value == MobEffects.POISON.value() || value == MobEffects.WITHER.value() ? 31 : 255;
        return Math.max(0, Math.min(maximum, requested));
    }
}
