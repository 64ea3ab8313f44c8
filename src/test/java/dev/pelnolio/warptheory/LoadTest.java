/*
 * Boots the mod once and checks that each kind of registration reached its registry or client
 * table: items in declared order and in the main creative tab, entity attributes and renderers,
 * particles with providers, sounds, a block, attachments, condition serializers, item-action data
 * maps, payload handlers, timer callbacks, a command, gameplay conditions and actions, a warp
 * event, a model layer, a config screen, an item model and a research argument. Where an assertion
 * loops over names, the name is passed as the failure message so the missing entry is reported.
 */
package dev.pelnolio.warptheory;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.pelnolio.thaumcraft.api.client.ThaumonomiconApi;
import dev.pelnolio.thaumcraft.api.gameplay.GameplayActionApi;
import dev.pelnolio.thaumcraft.api.gameplay.GameplayEventApi;
import dev.pelnolio.thaumcraft.api.gameplay.WarpEventApi;

import com.google.gson.JsonParser;

import host.Example;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.timers.TimerCallbacks;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import net.neoforged.neoforge.registries.RegistryManager;

import org.junit.jupiter.api.Test;

class LoadTest {
    @Test
    void bootRegistersEveryPartOfTheMod() {
        Boot boot = new Boot();
        List<String> items = List.of("lesser_pure_tear", "pure_tear", "purification_talisman", "portable_shower", "eldritch_meat", "litmus_paper", "oblivion_potion");
        // The compared lists are ordered, so WARP_ITEMS must declare these paths in exactly this
        // sequence, and the main creative tab must show the same items in the same order.
        assertEquals(items, Content.WARP_ITEMS.stream().map(item -> item.getId().getPath()).toList());
        assertEquals(Content.WARP_ITEMS.stream().map(item -> item.get()).toList(),
                BuiltInRegistries.CREATIVE_MODE_TAB.get(Boot.id("main")).getDisplayItems().stream().map(ItemStack::getItem).toList());
        for (String entity : List.of("creeper_passive", "creeper_fake", "doppelganger", "phantom", "taint_sheep_safe")) {
            // Every listed entity needs both default attributes and a client renderer; a missing
            // one fails with the entity's name.
            assertNotNull(DefaultAttributes.getSupplier(BuiltInRegistries.ENTITY_TYPE.get(Boot.id(entity))), entity);
            assertNotNull(Minecraft.getInstance().renderers.get(BuiltInRegistries.ENTITY_TYPE.get(Boot.id(entity))), entity);
        }
        for (String particle : List.of("fake_rain", "blood_rain", "blood_drip", "black_drip")) {
            assertTrue(BuiltInRegistries.PARTICLE_TYPE.containsKey(Boot.id(particle)));
            // Each particle must be registered and also have a client provider.
            assertNotNull(Minecraft.getInstance().particleProviders.get(BuiltInRegistries.PARTICLE_TYPE.get(Boot.id(particle))));
        }
        for (String sound : List.of("fakewither", "discordping", "discordvoicechanneljoin")) assertTrue(BuiltInRegistries.SOUND_EVENT.containsKey(Boot.id(sound)));
        assertTrue(BuiltInRegistries.BLOCK.containsKey(Boot.id("vanish")));
        var attachments = BuiltInRegistries.registry(NeoForgeRegistries.Keys.ATTACHMENT_TYPES);
        assertTrue(attachments.containsKey(Boot.id("events")) && attachments.containsKey(Boot.id("vanished_blocks")));
        assertTrue(NeoForgeRegistries.CONDITION_SERIALIZERS.containsKey(Boot.id("easy_recipe")) && NeoForgeRegistries.CONDITION_SERIALIZERS.containsKey(Boot.id("config")));
        // Each shipped item needs an item_actions data map under the same key ItemsTest's define
        // replaces.
        for (String item : items) assertNotNull(RegistryManager.getDataMap(Registries.ITEM, Boot.id("item_actions/" + item)), item);
        assertTrue(PayloadRegistrar.HANDLERS.containsKey(Boot.id("visual")) && PayloadRegistrar.HANDLERS.containsKey(Boot.id("ear_consumed")));
        assertNotNull(TimerCallbacks.SERVER_CALLBACKS.get(Boot.id("event")));
        assertNotNull(TimerCallbacks.SERVER_CALLBACKS.get(Boot.id("repeat")));
        // The print subcommand must return 1 from command execution.
        assertEquals(1, boot.command("/warptheory print"));
        // Compiling and dispatching one group shows that both requirement ids and all three action
        // types resolve; dispatch must return true against a context built for the boot player.
        assertTrue(GameplayEventApi.dispatch(GameplayActionApi.compileGroup(JsonParser.parseString(
                "{\"requires\": [\"warptheory:not_thundering\", \"warptheory:empty_head_slot\"], \"actions\": [{\"type\": \"warptheory:gust\"},"
                        + " {\"type\": \"warptheory:group\"}, {\"type\": \"warptheory:reset_knowledge\"}]}")), WarpSystem.context(boot.player, 0, 0, -1)));
        assertTrue(WarpEventApi.events().containsKey(Boot.id("blink")));
        assertTrue(Minecraft.getInstance().layerDefinitions.containsKey(new net.minecraft.client.model.geom.ModelLayerLocation(Boot.id("phantom"), "main")));
        assertTrue(Example.container.getCustomExtension(IConfigScreenFactory.class).isPresent());
        // The pure tear's inventory model must be the custom PureTearModel class, checked by
        // simple name.
        assertEquals("PureTearModel", Example.models.get(new ModelResourceLocation(Boot.id("pure_tear"), "inventory")).getClass().getSimpleName());
        // eldritch_meat's shipped use lasts 32 ticks, the duration ItemsTest ticks through.
        assertEquals(32, ThaumonomiconApi.argument(Boot.id("item_action"), "warptheory:eldritch_meat#use/duration_ticks"));
    }
}
