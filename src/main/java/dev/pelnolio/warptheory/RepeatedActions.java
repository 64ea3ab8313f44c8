/*
 * Repeats a gameplay behavior for one player on the server timer queue, under the name
 * "warptheory:repeat:<uuid>|<source event>|<behavior>". schedule checks that both ids are
 * registered, samples a repetition count, merges with any queued entry of the same name and
 * requeues it. handle clears its entry, dispatches the behavior while a thread-local Progress is
 * set, and queues a new callback after a sampled interval with the count lowered by what the run
 * reported through consumed. The behavior can read pendingCount during that run. register must run
 * before saved entries can be serialized or loaded.
 */
package dev.pelnolio.warptheory;

import com.mojang.datafixers.util.Either;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import dev.pelnolio.thaumcraft.api.gameplay.GameplayContext;
import dev.pelnolio.thaumcraft.api.gameplay.GameplayEventApi;
import dev.pelnolio.thaumcraft.api.gameplay.WarpEventApi;

import java.util.ArrayList;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.timers.TimerCallback;
import net.minecraft.world.level.timers.TimerCallbacks;
import net.minecraft.world.level.timers.TimerQueue;

public record RepeatedActions(UUID player, ResourceLocation sourceEvent, ResourceLocation behavior,
        int remaining, IntRange interval, int warp) implements TimerCallback<MinecraftServer> {

    /**
     * The codec reads either a bare integer, so 5 becomes IntRange(5, 5), or a {min, max} object,
     * and writes a bare integer back whenever min equals max.
     */
    public record IntRange(int min, int max) {
        private static final Codec<IntRange> RANGE = RecordCodecBuilder.create(i -> i.group(
                Codec.intRange(1, 1_000_000).fieldOf("min").forGetter(IntRange::min),
                Codec.intRange(1, 1_000_000).fieldOf("max").forGetter(IntRange::max))
                .apply(i, IntRange::new));
        public static final Codec<IntRange> CODEC = Codec.either(Codec.intRange(1, 1_000_000), RANGE)
                .xmap(e -> e.map(m -> new IntRange(m, m), r -> r), r -> r.min == r.max
                        ? Either.left(r.min) : Either.right(r));

        /**
         * Requires 1 <= min <= max <= 1_000_000, so a corrupt saved range fails here instead of
         * producing a bad interval later.
         */
        public IntRange {
            if (min < 1 || max < min || max > 1_000_000) throw new IllegalArgumentException("Invalid count range");
        }

        int sample(ServerPlayer player) {
            // Inclusive on both ends: for min 3 and max 5, nextInt(3) gives 0 to 2, so the result
            // is 3 to 5.
            return min + player.getRandom().nextInt(max - min + 1);
        }
    }

    public record Schedule(ResourceLocation sourceEvent, ResourceLocation behavior, IntRange repetitions,
            IntRange interval, int delay) {
        /**
         * If a field is absent, it defaults to one repetition, a one-tick interval and a one-tick
         * delay.
         */
        public static final Codec<Schedule> CODEC = RecordCodecBuilder.create(i -> i.group(
                ResourceLocation.CODEC.fieldOf("source_event").forGetter(Schedule::sourceEvent),
                ResourceLocation.CODEC.fieldOf("behavior").forGetter(Schedule::behavior),
                IntRange.CODEC.optionalFieldOf("repetitions", new IntRange(1, 1)).forGetter(Schedule::repetitions),
                IntRange.CODEC.optionalFieldOf("interval_ticks", new IntRange(1, 1)).forGetter(Schedule::interval),
                Codec.intRange(1, 1_000_000).optionalFieldOf("delay_ticks", 1).forGetter(Schedule::delay))
                .apply(i, Schedule::new));
    }

    private static final class Progress {
        final int remaining;
        /** Absorbed units; defaults to 1 so a normal timed trigger consumes exactly one. */
        int consumed = 1;

        Progress(int remaining) {
            this.remaining = remaining;
        }
    }

    /**
     * Set only for the duration of the behavior dispatch in handle and cleared in its finally
     * block, so outside a run pendingCount sees 1 and consumed does nothing.
     */
    private static final ThreadLocal<Progress> RUN = new ThreadLocal<>();

    /** Repetitions still pending for the action currently running, or 1 outside a run. */
    static int pendingCount() {
        var progress = RUN.get();
        return progress == null ? 1 : progress.remaining;
    }

    /** Records how many pending repetitions the running action used up. */
    static void consumed(int absorbed) {
        var progress = RUN.get();
        // Negative values are clamped to 0, so a behavior cannot raise the count; reporting 0
        // makes the next run see the same pending count.
        if (progress != null) progress.consumed = Math.max(0, absorbed);
    }

    public static void register() {
        TimerCallbacks.SERVER_CALLBACKS.register(new Serializer());
    }

    private String name() {
        // invalidateMissing splits this name on "|" and expects exactly three parts.
        return prefix(player) + sourceEvent + "|" + behavior;
    }

    private static String prefix(UUID player) {
        return "warptheory:repeat:" + player + "|";
    }

    public static void schedule(GameplayContext context, Schedule schedule) {
        ServerPlayer sp = context.target(ServerPlayer.class).orElseThrow();
        if (!WarpEventApi.events().containsKey(schedule.sourceEvent())
                || !GameplayEventApi.contains(schedule.behavior())) return;
        var server = sp.serverLevel().getServer();
        var scheduled = new RepeatedActions(sp.getUUID(), schedule.sourceEvent(), schedule.behavior(),
                schedule.repetitions().sample(sp), schedule.interval(),
                (int) context.values().getOrDefault("warp", (double) WarpSystem.stored(sp)).doubleValue());
        var queue = WarpTasks.queue(server);
        long time = WarpTasks.now(server) + schedule.delay();
        // Reads the saved form of the queue to find a pending entry with the same name and fold it
        // into this one.
        var events = queue.store();
        for (int i = 0; i < events.size(); i++) {
            var saved = events.getCompound(i);
            if (saved.getString("Name").equals(scheduled.name())) {
                var callback = saved.getCompound("Callback");
                scheduled = new RepeatedActions(scheduled.player, scheduled.sourceEvent, scheduled.behavior,
                        (int) Math.min(1_000_000L, (long) scheduled.remaining + callback.getInt("Remaining")),
                        scheduled.interval, scheduled.warp);
                // The earlier of the two trigger times is kept, so a repeat already under way is
                // not delayed by being scheduled again.
                time = Math.min(time, saved.getLong("TriggerTime"));
                break;
            }
        }
        // Removing the old entry first leaves a single merged entry under this name.
        queue.remove(scheduled.name());
        queue.schedule(scheduled.name(), time, scheduled);
    }

    public static boolean activeIn(ServerPlayer player, String gameplayDomain) {
        // Matches this player's entries whose source event or behavior text starts with
        // "warptheory:" followed by the domain; this is a prefix match, so it also catches longer
        // paths.
        return WarpTasks.queue(player.serverLevel().getServer()).getEventsIds().stream()
                .anyMatch(id -> id.startsWith(prefix(player.getUUID()))
                        && id.contains("|warptheory:" + gameplayDomain));
    }

    public static void cancel(ServerPlayer player) {
        var queue = WarpTasks.queue(player.serverLevel().getServer());
        // Iterates over a copy because entries are removed while looping.
        for (String id : new ArrayList<>(queue.getEventsIds())) {
            if (id.startsWith(prefix(player.getUUID()))) queue.remove(id);
        }
    }

    public static void invalidateMissing(MinecraftServer server) {
        var queue = WarpTasks.queue(server);
        for (String id : new ArrayList<>(queue.getEventsIds())) {
            if (!id.startsWith("warptheory:repeat:")) continue;
            var parts = id.split("\\|");
            if (parts.length != 3 || !WarpEventApi.events().containsKey(ResourceLocation.parse(parts[1]))
                    || !GameplayEventApi.contains(ResourceLocation.parse(parts[2]))) queue.remove(id);
        }
    }

    @Override
    public void handle(MinecraftServer server,
            TimerQueue<MinecraftServer> queue, long now) {
        // Clears this name first, so the entry scheduled below is the only one under it.
        queue.remove(name());
        // An unregistered source event or behavior ends the chain without rescheduling.
        if (!WarpEventApi.events().containsKey(sourceEvent) || !GameplayEventApi.contains(behavior)) return;
        ServerPlayer player = server.getPlayerList().getPlayer(this.player);
        // An absent, dead or spectating player delays the same callback by 20 ticks with its count
        // unchanged.
        if (player == null || !player.isAlive() || player.isSpectator()) {
            queue.schedule(name(), now + 20, this);
            return;
        }
        var run = new Progress(remaining);
        RUN.set(run);
        try {
            // A false result from dispatch ends the chain.
            if (!GameplayEventApi.dispatch(behavior, WarpSystem.context(player, warp, 0, -1))) return;
        } finally {
            RUN.remove();
        }
        // With 5 remaining and the default consumption of 1, the next run gets 4; a behavior that
        // reports 5 consumed brings it to 0 and nothing is queued.
        int next = remaining - run.consumed;
        if (next > 0) queue.schedule(name(), now + interval.sample(player),
                new RepeatedActions(this.player, sourceEvent, behavior, next, interval, warp));
    }

    public static final class Serializer extends TimerCallback.Serializer<MinecraftServer, RepeatedActions> {
        public Serializer() { super(ResourceLocation.fromNamespaceAndPath("warptheory", "repeat"), RepeatedActions.class); }
        @Override public void serialize(CompoundTag tag, RepeatedActions value) {
            tag.putUUID("Player", value.player);
            tag.putString("SourceEvent", value.sourceEvent.toString());
            tag.putString("Behavior", value.behavior.toString());
            tag.putInt("Remaining", value.remaining);
            tag.putInt("IntervalMin", value.interval.min);
            tag.putInt("IntervalMax", value.interval.max);
            tag.putInt("Warp", value.warp);
        }
        /**
         * A missing interval key reads as 0, which the IntRange constructor rejects.
         */
        @Override public RepeatedActions deserialize(CompoundTag tag) {
            return new RepeatedActions(tag.getUUID("Player"),
                    ResourceLocation.parse(tag.getString("SourceEvent")),
                    ResourceLocation.parse(tag.getString("Behavior")), tag.getInt("Remaining"),
                    new IntRange(tag.getInt("IntervalMin"), tag.getInt("IntervalMax")), tag.getInt("Warp"));
        }
    }
}
