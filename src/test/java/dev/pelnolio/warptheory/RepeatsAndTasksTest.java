/*
 * Tests repeated behaviours and queued warp tasks: a repeat started by command, merging two
 * repeats of one behaviour, retrying when the player cannot be acted on, the repetition counts
 * chosen by WarpSystem.start, and the warp-task queue's spacing, cooldown, protection wait,
 * persistence and purge. Progress is read through Boot's remaining helper, which gives repetitions
 * left, and its queued helper, whose stored TriggerTime is the game time an entry fires. The
 * repeat helper builds a warptheory:repeat action and appends extra fields as raw JSON.
 */
package dev.pelnolio.warptheory;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.pelnolio.thaumcraft.api.player.PlayerWarpApi;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.timers.TimerCallbacks;
import net.minecraft.world.level.timers.TimerQueue;

import org.junit.jupiter.api.Test;

class RepeatsAndTasksTest {
    /**
     * more is pasted after the behavior field, so it must be empty or start with a comma.
     */
    private static String repeat(String event, String behavior, String more) {
        return "{\"type\": \"warptheory:repeat\", \"source_event\": \"warptheory:" + event + "\", \"behavior\": \"warptheory:" + behavior + "\"" + more + "}";
    }

    @Test
    void repeatingEventRunsItsBehaviourAndStops() {
        Boot boot = new Boot();
        var level = boot.server.overworld();
        assertEquals(1, boot.command("/warptheory biome_decay"));
        assertTrue(RepeatedActions.activeIn(boot.player, "terrain/"));
        boot.tick(3000);
        assertFalse(RepeatedActions.activeIn(boot.player, "terrain/"));
        int changed = 0;
        for (BlockPos pos : BlockPos.betweenClosed(boot.player.blockPosition().offset(-8, -9, -8), boot.player.blockPosition().offset(8, 0, 8)))
            if (!level.getBlockState(pos).equals(new net.minecraft.server.level.ServerLevel(boot.server, level.dimension()).getBlockState(pos))) changed++;
        assertTrue(changed >= 1 && changed <= 8, "changed " + changed);
    }

    @Test
    void repeatsMergeRetryAndKeepTheirCountWhenNothingIsConsumed() {
        Boot boot = new Boot();
        long now = boot.server.overworld().getGameTime();
        boot.run(repeat("lightning", "lightning/strike", ", \"repetitions\": 3, \"delay_ticks\": 10"));
        boot.run(repeat("lightning", "lightning/strike", ", \"repetitions\": 4, \"delay_ticks\": 5"));
        // Merging adds counts, 3 + 4 = 7, and the earlier next time wins: delay 5 rather than 10.
        assertEquals(7, boot.remaining("lightning/strike"));
        assertEquals(now + 5, boot.queued("lightning/strike").getLong("TriggerTime"));
        boot.run(repeat("wind", "wind/gust", ", \"repetitions\": 1000000"));
        boot.run(repeat("wind", "wind/gust", ", \"repetitions\": 5"));
        // Adding 5 to 1,000,000 leaves the count at 1,000,000, so merged totals are clamped.
        assertEquals(1_000_000, boot.remaining("wind/gust"));
        for (BlockPos pos : BlockPos.betweenClosed(boot.player.blockPosition().offset(-3, 5, -3), boot.player.blockPosition().offset(3, 5, 3)))
            boot.server.overworld().setBlock(pos, Blocks.STONE.defaultBlockState(), 3);
        boot.tick(30);
        assertEquals(7, boot.remaining("lightning/strike"));
        boot.player.setGameMode(GameType.SPECTATOR);
        boot.tick(1);
        long retry = boot.server.overworld().getGameTime() + 20;
        // A spectator cannot be acted on, so the step is retried 20 ticks later without using a
        // repetition, and each further failed attempt adds another 20.
        assertEquals(retry, boot.queued("lightning/strike").getLong("TriggerTime"));
        boot.tick(20);
        assertEquals(retry + 20, boot.queued("lightning/strike").getLong("TriggerTime"));
        boot.server.getPlayerList().remove(boot.player);
        boot.tick(20);
        // After the player leaves the server, the count still stays at 7 and the retry moves to
        // retry + 40.
        assertEquals(7, boot.remaining("lightning/strike"));
        assertEquals(retry + 40, boot.queued("lightning/strike").getLong("TriggerTime"));
    }

    @Test
    void escalateForcesClimbsAndClamps() {
        Boot boot = new Boot(35);
        var bats = WarpEvents.get(Boot.id("bats"));
        int[] tiers = new int[9];
        for (int i = 0; i < 1200; i++) {
            // Each start with -1 lets the event pick its own repetition count; cancel clears it,
            // so remaining reads only this start's count.
            WarpSystem.start(boot.player, bats, -1, 35, 0);
            tiers[boot.remaining("bats/spawn")]++;
            RepeatedActions.cancel(boot.player);
        }
        // Only 3, 5 or 8 repetitions ever appear, at about 600, 400 and 200 of 1200 (1/2, 1/3,
        // 1/6) within the given tolerances.
        assertEquals(1200, tiers[3] + tiers[5] + tiers[8]);
        assertEquals(600, tiers[3], 90);
        assertEquals(400, tiers[5], 80);
        assertEquals(200, tiers[8], 70);
        WarpSystem.start(boot.player, bats, 7, 35, 0);
        // A forced 7 climbs to the next count the event offers, 8.
        assertEquals(8, boot.remaining("bats/spawn"));
        RepeatedActions.cancel(boot.player);
        WarpSystem.start(boot.player, bats, -1, 0, 0);
        // With 0 in place of 35, the start gives the lowest count, 3.
        assertEquals(3, boot.remaining("bats/spawn"));
    }

    @Test
    void warpTasksChainCoolDownWaitForProtectionAndRoundTrip() {
        Boot boot = new Boot(10);
        var message = WarpEvents.get(Boot.id("message"));
        long now = boot.server.overworld().getGameTime();
        WarpTasks.enqueue(boot.player, message, false, 10, 5, 100);
        long first = boot.queued("|trigger:").getLong("TriggerTime");
        // The first task fires a whole multiple of 100 ticks from now.
        assertEquals(0, (first - now) % 100);
        WarpTasks.enqueue(boot.player, message, false, 10, 5, 100);
        var stored = WarpTasks.queue(boot.server).store();
        long second = stored.getCompound(1).getLong("TriggerTime");
        // A second task is placed at least one 100-tick step after the first and stays on the
        // 100-tick grid.
        assertTrue(second - first >= 100 && (second - first) % 100 == 0);
        TimerQueue<net.minecraft.server.MinecraftServer> loaded = new TimerQueue<>(TimerCallbacks.SERVER_CALLBACKS, stored);
        // Loading the stored list and storing it again must give an identical tag.
        assertEquals(stored, loaded.store());
        stored.getCompound(0).getCompound("Callback").putInt("DelayTicks", 0);
        // An entry whose callback has DelayTicks 0 is dropped on load, so only one of the two
        // entries survives.
        assertEquals(1, new TimerQueue<>(TimerCallbacks.SERVER_CALLBACKS, stored).getEventsIds().size());
        PlayerWarpApi.set(boot.player, new PlayerWarpApi.Warp(10, 0, 0, 0, true));
        boot.tick((int) (first - now));
        assertTrue(boot.player.messages.isEmpty());
        // While the fifth Warp field is true, the due task sends nothing and is pushed back 20
        // ticks.
        assertEquals(first + 20, WarpTasks.queue(boot.server).store().getCompound(0).getLong("TriggerTime"));
        PlayerWarpApi.set(boot.player, new PlayerWarpApi.Warp(10, 0, 0, 0, false));
        boot.tick(20);
        assertEquals(1, boot.player.messages.size());
        long ready = WarpState.get(boot.player).getLong("queue_ready");
        // Once the task runs, "queue_ready" is set at least 100 ticks past the run time, holding
        // back the next task.
        assertTrue(ready - (first + 20) >= 100);
        for (int i = 0; i < 5000 && boot.player.messages.size() < 2; i++) boot.tick(1);
        // The second message arrives only after both its own trigger time and the queue cooldown
        // have passed.
        assertTrue(boot.server.overworld().getGameTime() >= Math.max(ready, second));
        PlayerWarpApi.set(boot.player, new PlayerWarpApi.Warp(10, 0, 0, 0, true));
        WarpTasks.enqueue(boot.player, message, true, 10, 5, 1);
        WarpTasks.enqueue(boot.player, message, false, 10, 5, 1);
        for (int i = 0; i < 5000 && boot.player.messages.size() < 3; i++) boot.tick(1);
        boot.tick(500);
        assertEquals(3, boot.player.messages.size());
        // With protection on, one of the two delay-1 tasks gets through within the loop; after 500
        // more ticks the other is still queued and has sent nothing.
        assertEquals(1, WarpTasks.queue(boot.server).getEventsIds().size());
        boot.command("/warptheory purge");
        // Purge empties the whole task queue.
        assertTrue(WarpTasks.queue(boot.server).getEventsIds().isEmpty());
    }
}
