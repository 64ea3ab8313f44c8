/*
 * Checks the warp events through the thaumcraft gameplay API. It covers which built-in events
 * load, whether their conditions allow or block a trigger, what a resource reload drops for events
 * that are no longer loaded, and how each warptheory condition answers when the world state it
 * reads changes. The holds helper compiles a JSON group that requires a single warptheory
 * condition and reports whether it passes for a given context, so each condition can be tested on
 * its own.
 */
package dev.pelnolio.warptheory;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;

import dev.pelnolio.thaumcraft.api.gameplay.GameplayActionApi;
import dev.pelnolio.thaumcraft.api.gameplay.GameplayContext;
import dev.pelnolio.thaumcraft.api.gameplay.GameplayEventApi;
import dev.pelnolio.thaumcraft.api.gameplay.WarpEventApi;

import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

class WarpEventsTest {
    static boolean holds(Boot boot, String condition, GameplayContext context) {
        // For example, the condition nighttime becomes {"requires": ["warptheory:nighttime"]}, and
        // the result of the dispatch is the answer.
        return GameplayEventApi.dispatch(GameplayActionApi.compileGroup(JsonParser.parseString("{\"requires\": [\"warptheory:" + condition + "\"]}")), context);
    }

    @Test
    void builtInEventsLoadAndTriggerThroughTheirConditions() {
        Boot boot = new Boot(20);
        // The exact set of loaded event paths. Namespaces are dropped before comparing, so adding
        // or removing a built-in event means updating this set.
        Set<String> expected = Set.of("bats", "blink", "biome_decay", "biome_swamp", "biome_snow", "biome_mushrooms", "ears", "tongue", "friend",
                "fake_creeper", "livestock", "wind", "chests", "blood", "lightning", "rain", "fake_rain", "wither", "doppelganger", "ender_pearl",
                "endermen", "fire_bats", "blaze_fireball", "insomnia", "inventory_scramble", "inventory_swap", "junk", "message", "phantoms",
                "wand_drain", "countdown_bomb", "fake_explosion", "fake_enderman", "fake_wither", "fake_discord_ping", "fake_discord_voice_channel_join");
        assertEquals(expected, WarpEventApi.events().keySet().stream().map(ResourceLocation::getPath).collect(Collectors.toSet()));
        // insomnia fails in the starting world and passes only after the day time is changed.
        assertFalse(boot.trigger("insomnia"));
        boot.server.overworld().setDayTime(18000);
        assertTrue(boot.trigger("insomnia"));
        assertTrue(boot.trigger("biome_decay"));
        assertFalse(boot.trigger("biome_snow"));
        assertTrue(boot.trigger("message"));
        // The first chat message the player gets must be the translatable key of the message
        // event.
        assertEquals("chat.warptheory.message", ((net.minecraft.network.chat.MutableComponent) boot.player.messages.get(0)).getKey());
    }

    @Test
    void reloadDropsTasksRepeatsAndStateOfEventsThatAreGone() {
        Boot boot = new Boot(30);
        boot.command("/warptheory biome_decay");
        boot.command("/warptheory blood");
        boot.command("/warptheory ears");
        boot.command("/warptheory tongue");
        WarpTasks.enqueue(boot.player, WarpEvents.get(Boot.id("biome_swamp")), true, 30, 0, 100);
        // With DESTRUCTIVE off, the reload must drop every biome_ task but keep blood. Queue ids
        // take the form namespace:path followed by a bar.
        WarpConfig.DESTRUCTIVE.set(false);
        try {
            boot.server.reloadResources();
            boot.tick(1);
            var ids = WarpTasks.queue(boot.server).getEventsIds();
            assertTrue(ids.stream().noneMatch(id -> id.contains("biome_")), ids.toString());
            assertTrue(ids.stream().anyMatch(id -> id.contains("warptheory:blood|")), ids.toString());
            // With EVENTS off, the next reload must empty the whole queue and remove the ears and
            // tongue keys from the player's state.
            WarpConfig.EVENTS.set(false);
            boot.server.reloadResources();
            boot.tick(1);
            assertTrue(WarpTasks.queue(boot.server).getEventsIds().isEmpty());
            assertFalse(WarpState.get(boot.player).contains("ears") || WarpState.get(boot.player).contains("tongue"));
        } finally {
            WarpConfig.DESTRUCTIVE.set(true);
            WarpConfig.EVENTS.set(true);
            boot.server.reloadResources();
        }
    }

    @Test
    void warpConditionsHoldByTheirRulesForPlayersOnly() {
        Boot boot = new Boot();
        var context = WarpSystem.context(boot.player, 0, 0, -1);
        // These are the expected answers in the default daytime world. The edits below change the
        // state each condition reads, so every answer must flip.
        Map<String, Boolean> day = Map.of("empty_head_slot", true, "empty_block_above_head", true, "nighttime", false, "not_thundering", true,
                "no_active_terrain_change", true, "world_hole_available", true, "litmus_paper_cooled_down", true);
        day.forEach((condition, expected) -> assertEquals(expected, holds(boot, condition, context), condition));
        // In order, the following lines fill the head slot, block the space above the head, set
        // night, start thunder, begin a terrain change, and set fall_origin and a paper_ready time
        // 10 ticks ahead.
        boot.player.setItemSlot(EquipmentSlot.HEAD, new ItemStack(Items.DIRT));
        boot.server.overworld().setBlock(boot.player.blockPosition().above(), Blocks.STONE.defaultBlockState(), 3);
        boot.server.overworld().setDayTime(14000);
        boot.server.overworld().setThundering(true);
        boot.command("/warptheory biome_decay");
        var state = WarpState.get(boot.player);
        state.putLong("fall_origin", 1L);
        state.putLong("paper_ready", boot.server.overworld().getGameTime() + 10);
        // The edited state is saved back to the player before the conditions are checked again.
        WarpState.save(boot.player, state);
        day.forEach((condition, expected) -> assertEquals(!expected, holds(boot, condition, context), condition));
        var cow = EntityType.COW.create(boot.server.overworld());
        // The same context with a cow as both entities. empty_head_slot must fail for it even
        // though the cow's head slot is empty, because the condition holds only for players.
        var notPlayer = new GameplayContext(context.level(), context.position(), Optional.of(cow), Optional.of(cow), ItemStack.EMPTY, context.values());
        assertFalse(holds(boot, "empty_head_slot", notPlayer));
    }
}
