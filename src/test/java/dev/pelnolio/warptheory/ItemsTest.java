/*
 * Tests data-driven item actions: JSON definitions are decoded by ItemActionDefinition.CODEC, put
 * into an item's registry-holder data map, and then driven through the host's "/use" command,
 * worn-curio ticks, selection actions and research-text lookups. The helpers are shared by all the
 * tests: decode throws on any error, fails reports an error without throwing, define replaces an
 * item's definition, and said counts chat messages keyed "said". Each test builds its own Boot and
 * works only through its server, player and tick helpers.
 */
package dev.pelnolio.warptheory;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;

import dev.pelnolio.thaumcraft.api.client.ThaumonomiconApi;
import dev.pelnolio.thaumcraft.api.player.PlayerKnowledgeApi;
import dev.pelnolio.thaumcraft.api.player.PlayerWarpApi;

import host.Example;

import java.math.BigDecimal;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;

import org.junit.jupiter.api.Test;
import top.theillusivec4.curios.api.CuriosApi;

class ItemsTest {
    /**
     * A one-action group that sends the "said" message with one value name; tests swap "roll" for
     * another name with replace, and the if_effect_absent case cuts out its bare actions array
     * with substring.
     */
    private static final String SAY = "{\"actions\": [{\"type\": \"warptheory:translated_message\", \"key\": \"said\", \"values\": [\"roll\"]}]}";

    /**
     * getOrThrow turns a decode error into an exception, so a broken fixture fails the test at the
     * decode call and not at a later assertion.
     */
    private static ItemActionDefinition decode(String json) { return ItemActionDefinition.CODEC.parse(JsonOps.INSTANCE, JsonParser.parseString(json)).getOrThrow(); }
    private static boolean fails(String json) { return ItemActionDefinition.CODEC.parse(JsonOps.INSTANCE, JsonParser.parseString(json)).error().isPresent(); }
    private static void define(WarpItem item, String json) {
        // The key is "item_actions/" plus the item's registry path, the same key LoadTest checks
        // for every shipped item, so this replaces the shipped definition for the rest of the
        // test.
        item.builtInRegistryHolder().dataMaps.put(Boot.id("item_actions/" + BuiltInRegistries.ITEM.getKey(item).getPath()), decode(json));
    }
    /**
     * Each message is cast to MutableComponent, so a chat message of any other type would throw
     * here.
     */
    private static long said(Boot boot) { return boot.player.messages.stream().filter(m -> ((MutableComponent) m).getKey().equals("said")).count(); }

    @Test
    void hotbarItemsUseTheirShippedDefinitions() {
        Boot boot = new Boot(40);
        // Slot 5 holds the shipped litmus paper; its message carries the number passed to Boot,
        // 40, as a long argument.
        Example.handle(boot.server, "/use 5");
        var message = (MutableComponent) boot.player.messages.get(0);
        assertEquals("chat.warptheory.litmus_paper", message.getKey());
        assertArrayEquals(new Object[] {40L}, message.getArgs());
        // An immediate second use is refused: no new message appears, and the single paper stays
        // in slot 5, so the cooldown blocks reuse without using up the item.
        Example.handle(boot.server, "/use 5");
        assertEquals(1, boot.player.messages.size());
        assertEquals(1, boot.player.getInventory().getItem(5).getCount());
        // After 200 ticks the cooldown has passed, and the third use adds the second message.
        boot.tick(200);
        Example.handle(boot.server, "/use 5");
        assertEquals(2, boot.player.messages.size());
        Example.handle(boot.server, "/use 4");
        // Ticking 32 lets slot 4's timed use finish; its result is three queued trigger tasks,
        // found by "|trigger:" in their timer ids.
        boot.tick(32);
        assertEquals(3, WarpTasks.queue(boot.server).getEventsIds().stream().filter(id -> id.contains("|trigger:")).count());
        assertFalse(PlayerKnowledgeApi.keys(boot.player).isEmpty());
        // Slot 6's use, also finished within 32 ticks, clears every knowledge key and leaves a
        // glass bottle in the inventory.
        Example.handle(boot.server, "/use 6");
        boot.tick(32);
        assertTrue(PlayerKnowledgeApi.keys(boot.player).isEmpty());
        assertTrue(boot.player.getInventory().items.stream().anyMatch(stack -> stack.is(Items.GLASS_BOTTLE)));
        var tooltip = new java.util.ArrayList<net.minecraft.network.chat.Component>();
        // The context and flag arguments are null, so the tear's tooltip must be built from the
        // stack alone.
        Content.TEAR.get().appendHoverText(new ItemStack(Content.TEAR.get()), null, tooltip, null);
        assertEquals("tooltip.warptheory.pure_tear", ((MutableComponent) tooltip.get(0)).getKey());
    }

    @Test
    void definitionsDecodeStrictly() {
        // Unknown keys at any depth, an unrecognised animation and a fractional tick count are
        // each rejected, so decoding fails rather than ignoring or rounding.
        assertTrue(fails("{\"use\": {\"duration_ticks\": 1, \"on_finish\": {\"bogus\": 1}}}"));
        assertTrue(fails("{\"use\": {\"duration_ticks\": 1, \"animation\": \"spin\", \"on_finish\": {}}}"));
        assertTrue(fails("{\"use\": {\"duration_ticks\": 20.5, \"on_finish\": {}}}"));
        assertTrue(fails("{\"use\": {\"duration_ticks\": 1, \"on_finish\": {}, \"consume\": {\"per\": {\"bogus\": 1}}}}"));
        // 20.0 is accepted as the whole number 20, and omitted fields take defaults: animation
        // "none", consume max 0, no remainder, and no worn section in an empty object.
        var use = decode("{\"use\": {\"duration_ticks\": 20.0, \"on_finish\": {}}}").use().orElseThrow();
        assertEquals(20, use.duration());
        assertEquals("none", use.animation());
        assertEquals(0, use.consume().max());
        assertTrue(use.remainder().isEmpty() && decode("{}").worn().isEmpty());
    }

    @Test
    void useConsumesByItsRulesAndPlacesTheRemainder() {
        Boot boot = new Boot();
        var meat = Content.MEAT.get();
        // Duration 0 makes the use finish at once; consume 2 and the bottle remainder drive every
        // case below.
        define(meat, "{\"use\": {\"duration_ticks\": 0, \"on_finish\": " + SAY.replace("roll", "health") + ", \"consume\": 2, \"remainder\": \"minecraft:glass_bottle\"}}");
        var inventory = boot.player.getInventory();
        // Selecting slot 4 makes the used slot also the held one.
        inventory.selected = 4;
        inventory.setItem(4, new ItemStack(meat, 1));
        // In survival, one item cannot cover a consume of 2, so the use is refused outright:
        // nothing is taken and on_finish never sends its message.
        Example.handle(boot.server, "/use 4");
        assertEquals(1, inventory.getItem(4).getCount());
        assertEquals(0, said(boot));
        // Creative mode runs the action but takes nothing, so the count stays at 1.
        boot.player.setGameMode(GameType.CREATIVE);
        Example.handle(boot.server, "/use 4");
        assertEquals(1, said(boot));
        assertEquals(1, inventory.getItem(4).getCount());
        boot.player.setGameMode(GameType.SURVIVAL);
        inventory.setItem(4, new ItemStack(meat, 3));
        // 3 - 2 leaves 1, and the bottle goes into a free inventory slot.
        Example.handle(boot.server, "/use 4");
        assertEquals(1, inventory.getItem(4).getCount());
        assertTrue(inventory.items.stream().anyMatch(stack -> stack.is(Items.GLASS_BOTTLE)));
        // Full dirt stacks in every other one of the 36 main slots leave no room, so the next
        // remainder must drop into the world as an ItemEntity.
        for (int slot = 0; slot < 36; slot++) if (slot != 4) inventory.setItem(slot, new ItemStack(Items.DIRT, 64));
        inventory.setItem(4, new ItemStack(meat, 3));
        Example.handle(boot.server, "/use 4");
        assertTrue(boot.server.overworld().getAllEntities().stream().anyMatch(e -> e instanceof ItemEntity item && item.getItem().is(Items.GLASS_BOTTLE)));
        inventory.setItem(4, new ItemStack(meat, 2));
        // Consuming the whole stack of 2 empties slot 4, and the remainder takes that slot.
        Example.handle(boot.server, "/use 4");
        assertTrue(inventory.getItem(4).is(Items.GLASS_BOTTLE));
        assertEquals("said", ((MutableComponent) boot.player.messages.get(0)).getKey());
        // The "health" value is reported as 20 for the boot player.
        assertArrayEquals(new Object[] {20L}, ((MutableComponent) boot.player.messages.get(0)).getArgs());
    }

    @Test
    void wornItemsActEveryIntervalByTheirChance() {
        Boot boot = new Boot(0);
        // Every 10 ticks the chance is the warp input times 0.01; at 0 warp nothing fires over 100
        // ticks.
        define(Content.TALISMAN.get(), "{\"worn\": {\"interval_ticks\": 10, \"behavior\": " + SAY.replace("roll", "warp")
                + ", \"chance\": {\"input\": {\"per\": {\"warp\": 1}}, \"scale\": 0.01}}}");
        CuriosApi.wear(boot.player, new ItemStack(Content.TALISMAN.get()));
        boot.tick(100);
        assertEquals(0, said(boot));
        // With 100 in the first Warp field the chance becomes 100 × 0.01 = 1, so all ten 10-tick
        // intervals in the next 100 ticks fire.
        PlayerWarpApi.set(boot.player, new PlayerWarpApi.Warp(100, 0, 0, 0, false));
        boot.tick(100);
        assertEquals(10, said(boot));
    }

    @Test
    void selectionSpendsItsBudgetAndFallsBackToOnEmpty() {
        Boot boot = new Boot(5);
        // The format slots are limit, roll and cost; budget stays at 5, and on_empty sends a
        // message keyed "empty" instead of "said".
        String select = "{\"type\": \"warptheory:select_warp_events\", \"budget\": 5, \"limit\": %d, \"roll\": %d, \"cost\": %s, \"on_selected\": " + SAY
                + ", \"on_empty\": {\"actions\": [{\"type\": \"warptheory:translated_message\", \"key\": \"empty\"}]}}";
        // A budget of 5 at cost 2 gives three selections.
        boot.run(String.format(select, 10, 50, "2"));
        assertEquals(3, said(boot));
        // Limit 2 caps the same run at two selections, taking the count from 3 to 5.
        boot.run(String.format(select, 2, 50, "2"));
        assertEquals(5, said(boot));
        // A computed cost with base 0.5 and min 1 lets the same budget of 5 give five selections,
        // taking the count from 5 to 10.
        boot.run(String.format(select, 10, 50, "{\"base\": 0.5, \"min\": 1}"));
        assertEquals(10, said(boot));
        // Roll 500 selects nothing, so on_empty runs and its message is the last one.
        boot.run(String.format(select, 10, 500, "2"));
        assertEquals("empty", ((MutableComponent) boot.player.messages.get(boot.player.messages.size() - 1)).getKey());
        // substring(12, length - 1) drops the leading {"actions": and the closing brace, leaving
        // the bare array that this action takes.
        String ifAbsent = "{\"type\": \"warptheory:if_effect_absent\", \"effect\": \"minecraft:poison\", \"actions\": " + SAY.substring(12, SAY.length() - 1) + "}";
        assertTrue(boot.run(ifAbsent));
        boot.player.addEffect(new MobEffectInstance(MobEffects.POISON, 100));
        // With poison present the nested actions are skipped, so the count stays at the 11 reached
        // by the first check.
        boot.run(ifAbsent);
        assertEquals(11, said(boot));
    }

    @Test
    void durabilityAndFoodKeepAStacksOwnComponents() {
        // The Boot is built and discarded; the test only needs the setup it performs.
        new Boot();
        ItemStack stack = new ItemStack(Content.MEAT.get());
        // A fresh stack reports max damage 0 and null food, while the same stack with MAX_DAMAGE
        // and FOOD set reports those values, so the item reads both from the stack's own
        // components.
        assertEquals(0, Content.MEAT.get().getMaxDamage(stack));
        assertEquals(null, Content.MEAT.get().getFoodProperties(stack, null));
        var food = new net.minecraft.world.food.FoodProperties(4, 0.3F, true);
        stack.set(net.minecraft.core.component.DataComponents.MAX_DAMAGE, 50);
        stack.set(net.minecraft.core.component.DataComponents.FOOD, food);
        assertEquals(50, Content.MEAT.get().getMaxDamage(stack));
        assertEquals(food, Content.MEAT.get().getFoodProperties(stack, null));
    }

    @Test
    void researchTextAnswersNumbersByPathAndRefusesTheRest() {
        new Boot();
        var source = Boot.id("item_action");
        // The limit comes back as a BigDecimal, and compareTo is used because BigDecimal.equals
        // also compares scale.
        assertEquals(0, new BigDecimal(3).compareTo((BigDecimal) ThaumonomiconApi.argument(source, "warptheory:eldritch_meat#use/on_finish/actions/0/limit")));
        // duration_ticks comes back as a boxed Integer 0, which is why plain assertEquals works
        // here.
        assertEquals(0, ThaumonomiconApi.argument(source, "warptheory:litmus_paper#use/duration_ticks"));
        // An unknown item, a string field such as the remainder, and a string such as an action
        // type are all refused with IllegalArgumentException, so only numbers can be answered.
        assertThrows(IllegalArgumentException.class, () -> ThaumonomiconApi.argument(source, "warptheory:nosuch#use/duration_ticks"));
        assertThrows(IllegalArgumentException.class, () -> ThaumonomiconApi.argument(source, "warptheory:eldritch_meat#use/remainder"));
        assertThrows(IllegalArgumentException.class, () -> ThaumonomiconApi.argument(source, "warptheory:eldritch_meat#use/on_finish/actions/0/type"));
    }
}
