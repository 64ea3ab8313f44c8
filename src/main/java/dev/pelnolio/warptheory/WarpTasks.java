/*
 * Schedules warp events as entries in the overworld's persistent timer queue, and the Serializer
 * lets pending triggers be written with the world and read back. Entry names take the form
 * modid:uuid|eventid|trigger:random, so cancel can match a player's tasks by prefix and
 * invalidateMissing can read the event id between the first two bars. enqueue places a new trigger
 * after the latest existing trigger for the same player. handle reschedules itself in 20-tick
 * steps while the player is absent, dead, spectating, blocked from events, or still inside the
 * queue_ready cooldown stored in WarpState.
 */
package dev.pelnolio.warptheory;

import dev.pelnolio.thaumcraft.api.player.PlayerWarpApi;

import java.util.ArrayList;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.timers.TimerCallback;
import net.minecraft.world.level.timers.TimerCallbacks;
import net.minecraft.world.level.timers.TimerQueue;

public record WarpTasks(
        UUID player, ResourceLocation event, String name, boolean trigger,
        boolean rebound, int warp, int roll, int delayTicks) implements TimerCallback<MinecraftServer> {
    /**
     * Limits delayTicks to 1..72000, which also makes deserialize throw for a stored DelayTicks
     * outside that range, including a missing one read as 0.
     */
    public WarpTasks {
        if (delayTicks < 1 || delayTicks > 72000) {
            throw new IllegalArgumentException("Warp callback delay must be within 1..72000 ticks");
        }
    }

    /**
     * Registers the serializer under warptheory:event so queued entries can be written and read
     * back.
     */
    public static void register() {
        TimerCallbacks.SERVER_CALLBACKS.register(new Serializer());
    }

    /**
     * A single queue kept in overworld data holds the tasks for every dimension.
     */
    public static TimerQueue<MinecraftServer> queue(MinecraftServer server) {
        return server.getWorldData().overworldData().getScheduledEvents();
    }

    /**
     * Overworld game time is the clock that the queue's trigger times are measured against.
     */
    public static long now(MinecraftServer server) {
        return server.overworld().getGameTime();
    }

    /**
     * Prefix shared by all of a player's task names; enqueue and cancel match on it.
     */
    private static String prefix(UUID player) {
        return WarpTheory.MOD_ID + ":" + player + "|";
    }

    public static void enqueue(ServerPlayer player, WarpEvents.Event event, boolean rebound,
            int warp, int roll, int baseDelay) {
        MinecraftServer server = player.serverLevel().getServer();
        long now = now(server);
        // Moves the start time past this player's latest pending trigger so triggers run in
        // sequence. With game time 1000, a pending trigger at 1500 and a rolled delay of 200, the
        // new one lands at 1700.
        for (int i = 0, n = queue(server).store().size(); i < n; i++) {
            var tag = queue(server).store().getCompound(i);
            if (tag.getString("Name").startsWith(prefix(player.getUUID())) &&
                    tag.getCompound("Callback").getBoolean("Trigger")) {
                now = Math.max(now, tag.getLong("TriggerTime"));
            }
        }
        long time = now + delay(player, baseDelay);
        String name = prefix(player.getUUID()) + event.id() + "|trigger:" + UUID.randomUUID();
        queue(server).schedule(name, time,
                new WarpTasks(player.getUUID(), event.id(), name, true, rebound, warp, roll, baseDelay));
    }

    /**
     * Adds baseDelay again for each failed coin flip, so the result is a random multiple of
     * baseDelay. With base 100, heads first gives 100, and tails, tails, heads gives 300. The
     * second condition stops growth before the sum could overflow.
     */
    private static int delay(ServerPlayer player, int baseDelay) {
        int delay = baseDelay;
        while (!player.getRandom().nextBoolean() && delay < Integer.MAX_VALUE - baseDelay) {
            delay += baseDelay;
        }
        return delay;
    }

    /**
     * Stops repeated actions first, then removes every queued name with the player's prefix. The
     * ids are copied because removal changes the set being iterated.
     */
    public static void cancel(ServerPlayer player) {
        RepeatedActions.cancel(player);
        var queue = queue(player.serverLevel().getServer());
        for (String name : new ArrayList<>(queue.getEventsIds())) {
            if (name.startsWith(prefix(player.getUUID()))) {
                queue.remove(name);
            }
        }
    }

    /**
     * Only names in this mod's namespace are checked. The text between the first two bars is
     * parsed as the event id, and names without two bars are left in place.
     */
    public static void invalidateMissing(MinecraftServer server) {
        var queue = queue(server);
        var active = WarpEvents.all();
        for (String name : new ArrayList<>(queue.getEventsIds())) {
            if (!name.startsWith(WarpTheory.MOD_ID + ":")) continue;
            int start = name.indexOf('|');
            int end = name.indexOf('|', start + 1);
            if (start >= 0 && end > start) {
                var id = ResourceLocation.parse(name.substring(start + 1, end));
                if (!active.containsKey(id)) queue.remove(name);
            }
        }
    }

    @Override public void handle(MinecraftServer server, TimerQueue<MinecraftServer> queue, long now) {
        // Removes its own name first so the same name can be scheduled again below. A task whose
        // event is gone is then simply dropped.
        queue.remove(name);
        var event = WarpEvents.get(this.event);
        if (event == null) return;
        var player = server.getPlayerList().getPlayer(this.player);
        if (player == null || !player.isAlive() || player.isSpectator()) {
            // Absent, dead or spectating players are retried every 20 ticks under the same name.
            queue.schedule(name, now + 20, this);
            return;
        }
        if (trigger) {
            var tag = WarpState.get(player);
            long next = tag.getLong("queue_ready");
            // A rebound skips the eventsAllowed check but still waits for the cooldown. At now
            // 1000 with queue_ready 1300 the task is moved to 1300, and at now 1290 with
            // queue_ready 1300 it is moved to 1310.
            if ((!rebound && !PlayerWarpApi.eventsAllowed(player)) || now < next) {
                queue.schedule(name, Math.max(now + 20, next), this);
                return;
            }
            // Sets the next cooldown before firing, then starts with no forced level, using the
            // warp and roll captured at enqueue time.
            tag.putLong("queue_ready", now + delay(player, delayTicks));
            WarpState.save(player, tag);
            WarpSystem.start(player, event, -1, this.warp, this.roll);
        }
    }

    /**
     * Writes every record field under fixed tag keys; the event id is stored as a string and
     * parsed back.
     */
    public static final class Serializer extends TimerCallback.Serializer<MinecraftServer, WarpTasks> {
        public Serializer() {
            super(ResourceLocation.fromNamespaceAndPath(WarpTheory.MOD_ID, "event"), WarpTasks.class);
        }

        @Override public void serialize(CompoundTag tag, WarpTasks callback) {
            tag.putUUID("Player", callback.player());
            tag.putString("Event", callback.event().toString());
            tag.putString("Name", callback.name());
            tag.putBoolean("Trigger", callback.trigger());
            tag.putBoolean("Rebound", callback.rebound());
            tag.putInt("Warp", callback.warp());
            tag.putInt("Roll", callback.roll());
            tag.putInt("DelayTicks", callback.delayTicks());
        }

        @Override public WarpTasks deserialize(CompoundTag tag) {
            return new WarpTasks(tag.getUUID("Player"), ResourceLocation.parse(tag.getString("Event")),
                    tag.getString("Name"), tag.getBoolean("Trigger"), tag.getBoolean("Rebound"),
                    tag.getInt("Warp"), tag.getInt("Roll"), tag.getInt("DelayTicks"));
        }
    }
}
