/*
 * Checks the config-driven conditions and event loading. Before the config loads, conditions fall
 * back to their defaults; then a common config file is written, the spec is registered, and its
 * options decide which recipe conditions hold and which events load after each resource reload.
 * The first test needs the spec still unloaded, and the second restores the file and the flags in
 * finally.
 */
package dev.pelnolio.warptheory;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;
import com.mojang.serialization.Codec;
import com.mojang.serialization.JsonOps;

import dev.pelnolio.warptheory.runtime.ConditionRegistration;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.neoforged.bus.api.BusBuilder;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.conditions.ICondition;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;

@Order(1)
class ConfigTest {
    /**
     * The empty context leaves the result to the condition's own logic.
     */
    private static boolean holds(ICondition condition) { return condition.test(ICondition.IContext.EMPTY); }

    private static boolean loaded(String event) { return WarpEvents.get(Boot.id(event)) != null; }

    @Test
    void conditionsUseTheirDefaultsBeforeTheConfigLoads() {
        assertFalse(WarpConfig.SPEC.isLoaded());
        // By default three options are on and allow_world_hole is off.
        for (String option : List.of("add_warp_effects", "allow_environment_effects", "allow_destructive_events")) assertTrue(holds(new ConfigCondition(option)));
        assertFalse(holds(new ConfigCondition("allow_world_hole")));
        // Easy recipes are off by default, so RecipeCondition(false) holds and
        // RecipeCondition(true) does not.
        assertTrue(holds(new RecipeCondition(false)));
        assertFalse(holds(new RecipeCondition(true)));
        // An unknown option name gives a parse error result rather than an exception.
        assertTrue(ConfigCondition.CODEC.codec().parse(JsonOps.INSTANCE, JsonParser.parseString("{\"option\": \"bogus\"}")).error().isPresent());
        // A condition type registered from a codec and a predicate is looked up by id; the
        // identity predicate makes {"on": true} hold, and its codec maps back to the same id.
        ConditionRegistration.register(BusBuilder.builder().build(), Boot.id("flag"), Codec.BOOL.fieldOf("on"), on -> on);
        ICondition flag = (ICondition) NeoForgeRegistries.CONDITION_SERIALIZERS.get(Boot.id("flag")).codec()
                .parse(JsonOps.INSTANCE, JsonParser.parseString("{\"on\": true}")).getOrThrow();
        assertTrue(holds(flag));
        assertEquals(Boot.id("flag"), NeoForgeRegistries.CONDITION_SERIALIZERS.getKey(flag.codec()));
    }

    @Test
    void configFileOptionsTakeEffect() throws Exception {
        Path file = Path.of("config", "warptheory-common.toml");
        Files.createDirectories(file.getParent());
        // The file is written before the spec is registered, so registration reads these values.
        Files.writeString(file, "[general]\neasy_recipes = true\nallow_destructive_events = false\nallow_world_hole = true\nallow_multiple_levels = false\n");
        try {
            new Boot();
            new ModContainer("warptheory").registerConfig(ModConfig.Type.COMMON, WarpConfig.SPEC);
            // This server starts after the spec is registered, so it loads events under the file's
            // options and gives the player warp 1000.
            Boot boot = new Boot(1000);
            assertTrue(holds(new RecipeCondition(true)) && !holds(new RecipeCondition(false)));
            assertTrue(holds((ICondition) NeoForgeRegistries.CONDITION_SERIALIZERS.get(Boot.id("easy_recipe")).codec()
                    .parse(JsonOps.INSTANCE, JsonParser.parseString("{\"easy\": true}")).getOrThrow()));
            // With destructive events off, biome_decay is refused and chests, wither and lightning
            // are not loaded, while blink still is.
            assertEquals(0, boot.command("/warptheory biome_decay"));
            assertFalse(loaded("chests") || loaded("wither") || loaded("lightning"));
            assertTrue(loaded("blink"));
            assertEquals(0, boot.command("/warptheory fall"));
            // With multiple levels off, bats always queues 3 spawn repeats, never the 8 a higher
            // level gives; cancel clears the task between tries.
            for (int i = 0; i < 20; i++) {
                boot.command("/warptheory bats");
                assertEquals(3, boot.remaining("bats/spawn"));
                RepeatedActions.cancel(boot.player);
            }
            WarpConfig.DESTRUCTIVE.set(true);
            WarpConfig.GLOBAL.set(false);
            // reloadResources applies the changed flags: destructive on brings wither and fall
            // back, GLOBAL off drops biome_snow, and chests stays absent.
            boot.server.reloadResources();
            assertTrue(loaded("wither") && loaded("fall") && !loaded("biome_snow") && !loaded("chests"));
            WarpConfig.EVENTS.set(false);
            boot.server.reloadResources();
            // With EVENTS off, no events load at all.
            assertTrue(WarpEvents.all().isEmpty());
        } finally {
            Files.delete(file);
            // Registering again after the file is gone reloads the defaults, and the three flags
            // are then set back on.
            new ModContainer("warptheory").registerConfig(ModConfig.Type.COMMON, WarpConfig.SPEC);
            WarpConfig.GLOBAL.set(true);
            WarpConfig.EVENTS.set(true);
            WarpConfig.DESTRUCTIVE.set(true);
        }
        // Back on the defaults, world hole and easy recipes read false.
        assertFalse(WarpConfig.WORLD_HOLE.get() || WarpConfig.EASY.get());
    }
}
