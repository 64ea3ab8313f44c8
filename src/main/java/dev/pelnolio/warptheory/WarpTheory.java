/*
 * Sets up the mod at load by passing the mod bus to content, item action, vanishing block and
 * state registration, registering the common config, and adding two recipe condition codecs. It
 * then registers the timer serializer, repeated actions, warp events, game-bus listeners, commands
 * and packets. container is cast to ModContainer, so any other object throws ClassCastException.
 */
package dev.pelnolio.warptheory;

import dev.pelnolio.warptheory.runtime.ConditionRegistration;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.config.ModConfig;

public final class WarpTheory {
    /**
     * Namespace for registered ids, and the prefix that marks this mod's timer queue entries.
     */
    public static final String MOD_ID = "warptheory";

    private WarpTheory() {
    }

    public static void initialize(Object modBus, Object container) {
        Content.register(modBus);
        ItemActions.register(modBus);
        VanishingBlock.register(modBus);
        WarpState.register(modBus);
        ((ModContainer) container).registerConfig(ModConfig.Type.COMMON, WarpConfig.SPEC);
        ConditionRegistration.register(modBus,
                ResourceLocation.fromNamespaceAndPath(MOD_ID, "easy_recipe"),
                RecipeCondition.CODEC);
        ConditionRegistration.register(modBus,
                ResourceLocation.fromNamespaceAndPath(MOD_ID, "config"),
                ConfigCondition.CODEC);
        WarpTasks.register();
        RepeatedActions.register();
        WarpEvents.register();
        WarpSystem.register();
        WarpCommands.register();
        WarpPackets.install(modBus);
    }
}
