/*
 * Drives single warp effects, either directly through WarpEffects or through Boot's trigger and
 * run helpers, and checks what they leave behind: inventory slots, player position and motion,
 * overworld entities, queued repeats, chest contents and vis levels. Sounds and explosions are
 * checked by counting matching overworld log lines with count. Random effects are called many
 * times in loops, so each assertion holds over many rolls rather than one lucky draw.
 */
package dev.pelnolio.warptheory;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.pelnolio.thaumcraft.api.ThaumcraftApiHelper;
import dev.pelnolio.thaumcraft.api.aspect.VisChannel;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.projectile.SmallFireball;
import net.minecraft.world.entity.projectile.ThrownEnderpearl;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class PlayerEffectsTest {
    /**
     * Matching is by substring, so a sound id or "power 2.0" counts every log line that contains
     * it.
     */
    private static long count(Boot boot, String line) { return boot.server.overworld().log.stream().filter(l -> l.contains(line)).count(); }

    @Test
    void inventoryActionsKeepTheirRules() {
        Boot boot = new Boot();
        var inventory = boot.player.getInventory();
        // Clearing all 36 main slots first means the later per-slot checks see only what the
        // actions put there.
        for (int slot = 0; slot < 36; slot++) inventory.setItem(slot, ItemStack.EMPTY);
        inventory.selected = 3;
        ItemStack held = new ItemStack(Items.APPLE);
        inventory.setItem(3, held);
        inventory.setItem(20, new ItemStack(Items.BONE));
        inventory.setItem(21, new ItemStack(Items.STICK));
        for (int i = 0; i < 20; i++) {
            assertTrue(boot.trigger("inventory_scramble"));
            // assertSame checks identity, so the held stack object itself must stay in slot 3
            // through every scramble.
            assertSame(held, inventory.getItem(3));
        }
        assertTrue(boot.trigger("junk"));
        assertSame(held, inventory.getItem(3));
        // After junk, every one of the 36 slots holds 1 to 4 items, so the empty slots are filled
        // while the held apple stays in place.
        for (int slot = 0; slot < 36; slot++) assertTrue(inventory.getItem(slot).getCount() >= 1 && inventory.getItem(slot).getCount() <= 4);
        for (int slot = 0; slot < 36; slot++) inventory.setItem(slot, ItemStack.EMPTY);
        inventory.setItem(3, held);
        assertTrue(boot.trigger("inventory_swap"));
        // With no other occupied slot to swap with, the held item moves to a free slot.
        assertTrue(inventory.getItem(3).isEmpty(), "with no occupied slot the held item moves to a free one");
        // The search starts at 10 because only slots 10 to 35 take part in swapping.
        int moved = 10;
        while (inventory.getItem(moved).isEmpty()) moved++;
        assertSame(held, inventory.getItem(moved));
        for (int i = 0; i < 20; i++) boot.trigger("inventory_swap");
        for (int slot = 0; slot < 10; slot++) assertTrue(inventory.getItem(slot).isEmpty(), "only slots 10 to 35 take part");
    }

    @Test
    void blinkLandsOnTwoAirBlocksOverASolidOneAndConsumesByPendingCount() {
        Boot boot = new Boot();
        var level = boot.server.overworld();
        for (int i = 0; i < 30; i++) {
            // blink returns 0 when it does not teleport, and such rounds are skipped; every real
            // landing needs air at feet and head and a solid-rendering block below.
            if (WarpEffects.blink(boot.player) == 0) continue;
            BlockPos feet = boot.player.blockPosition();
            assertTrue(level.isEmptyBlock(feet) && level.isEmptyBlock(feet.above()) && level.getBlockState(feet.below()).isSolidRender(level, feet.below()));
        }
        assertTrue(count(boot, "entity.enderman.teleport") > 0);
        // This queues 45 blink steps under the blink event.
        assertTrue(boot.run("{\"type\": \"warptheory:repeat\", \"source_event\": \"warptheory:blink\", \"behavior\": \"warptheory:blink/step\", \"repetitions\": 45}"));
        int remaining = 45;
        // Ticks one at a time until the pending count first changes, up to 200 ticks.
        for (int i = 0; i < 200 && remaining == 45; i++) {
            boot.tick(1);
            remaining = boot.remaining("blink/step");
        }
        // At its first change the count drops by 3, from 45 to 42, so one step consumes more than
        // a single repetition.
        assertEquals(42, remaining);
    }

    @Test
    void projectilesGustSleepLightningExplosionAndCooldown() {
        Boot boot = new Boot();
        var level = boot.server.overworld();
        assertTrue(boot.trigger("ender_pearl"));
        assertTrue(boot.run("{\"type\": \"warptheory:shoot_small_fireball\"}"));
        assertEquals(1, level.getAllEntities().stream().filter(e -> e instanceof ThrownEnderpearl).count());
        assertEquals(1, level.getAllEntities().stream().filter(e -> e instanceof SmallFireball).count());
        boot.run("{\"type\": \"warptheory:gust\"}");
        // The gust must both mark the player hurt and leave non-zero motion.
        assertTrue(boot.player.hurtMarked && !boot.player.getDeltaMovement().equals(Vec3.ZERO));
        boot.player.startSleeping(boot.player.blockPosition());
        boot.run("{\"type\": \"warptheory:wake_player\"}");
        assertFalse(boot.player.isSleeping());
        // Strike attempts can fail, so this retries up to 2000 times until one reports a strike;
        // exactly one bolt must exist afterwards.
        for (int i = 0; i < 2000 && WarpEffects.strikeNearby(boot.player) == 0; i++) { }
        assertEquals(1, level.getAllEntities().stream().filter(e -> e instanceof LightningBolt).count());
        assertTrue(boot.run("{\"type\": \"warptheory:detonate\", \"strength\": 2}"));
        assertEquals(1, count(boot, "power 2.0"));
        assertTrue(boot.run("{\"type\": \"warptheory:set_litmus_cooldown\", \"ticks\": 200}"));
        // The cooldown is stored in the player's WarpState under "paper_ready" as an absolute game
        // time, here now + 200.
        assertEquals(level.getGameTime() + 200, WarpState.get(boot.player).getLong("paper_ready"));
        for (int i = 0; i < 3; i++) boot.trigger("fake_wither");
        boot.trigger("fake_discord_ping");
        // Three fake wither triggers in the same tick log its sound only once, while the two fake
        // explosions below log two explosion sounds.
        assertEquals(1, count(boot, "warptheory:fakewither"));
        assertEquals(1, count(boot, "warptheory:discordping"));
        boot.trigger("fake_explosion");
        boot.trigger("fake_explosion");
        assertEquals(2, count(boot, "entity.generic.explode"));
    }

    @Test
    void chestsSwapOnlyWithinRadiusEight() {
        Boot boot = new Boot();
        var level = boot.server.overworld();
        BlockPos origin = boot.player.blockPosition();
        // The chests at ±2 on x lie inside the radius; (6, 0, 6) is √72 ≈ 8.49 away, so the radius
        // is a straight-line distance and not a box, where 6 would fit.
        level.setBlock(origin.offset(2, 0, 0), Blocks.CHEST.defaultBlockState(), 3);
        level.setBlock(origin.offset(-2, 0, 0), Blocks.CHEST.defaultBlockState(), 3);
        level.setBlock(origin.offset(6, 0, 6), Blocks.CHEST.defaultBlockState(), 3);
        var near = (ChestBlockEntity) level.getBlockEntity(origin.offset(2, 0, 0));
        var other = (ChestBlockEntity) level.getBlockEntity(origin.offset(-2, 0, 0));
        var far = (ChestBlockEntity) level.getBlockEntity(origin.offset(6, 0, 6));
        for (int slot = 0; slot < 27; slot++) {
            near.setItem(slot, new ItemStack(Items.BONE));
            far.setItem(slot, new ItemStack(Items.STICK));
        }
        // Swaps are random, so 300 calls make it likely that at least one bone moves from near to
        // other.
        for (int i = 0; i < 300; i++) WarpEffects.chests(boot.player);
        int moved = 0;
        for (int slot = 0; slot < 27; slot++) {
            assertTrue(far.getItem(slot).is(Items.STICK));
            // The far chest keeps all its sticks, and no stick reaches the two near chests.
            assertFalse(near.getItem(slot).is(Items.STICK) || other.getItem(slot).is(Items.STICK));
            if (other.getItem(slot).is(Items.BONE)) moved++;
        }
        assertNotEquals(0, moved);
    }

    @Test
    void wandDrainTakesAtMostItsChannelsAndAnswersZeroWhenNothingDrains() {
        Boot boot = new Boot();
        boolean drained = false;
        for (int i = 0; i < 10; i++) {
            int before = 0, after = 0;
            // Counts the channels at 5000 before and after a drain of 2, so each round checks that
            // at most two channels were touched; vis is then reset to 5000.
            for (VisChannel channel : VisChannel.values()) before += ThaumcraftApiHelper.vis(boot.player, channel) == 5000 ? 1 : 0;
            drained |= WarpEffects.drainWand(boot.player, 2) > 0;
            for (VisChannel channel : VisChannel.values()) after += ThaumcraftApiHelper.vis(boot.player, channel) == 5000 ? 1 : 0;
            assertTrue(before - after <= 2);
            for (VisChannel channel : VisChannel.values()) ThaumcraftApiHelper.setVis(boot.player, channel, 5000);
        }
        assertTrue(drained);
        for (VisChannel channel : VisChannel.values()) ThaumcraftApiHelper.setVis(boot.player, channel, 0);
        // With every channel at 0, nothing can drain, and drainWand returns 0 even when asked for
        // 6.
        assertEquals(0, WarpEffects.drainWand(boot.player, 6));
        // The wand_drain trigger still reports success with no vis to take.
        assertTrue(boot.trigger("wand_drain"));
    }
}
