/*
 * Defines a data-driven condition keyed by one of four config option names, rejecting unknown
 * names at construction and, when tested, reading the matching WarpConfig value, with a fallback
 * for when the config spec has not loaded yet.
 */
package dev.pelnolio.warptheory;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import dev.pelnolio.warptheory.runtime.ServerConfigConditionPlatform;

import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.common.conditions.ICondition;

public record ConfigCondition(String option) implements ServerConfigConditionPlatform {
    public static final MapCodec<ConfigCondition> CODEC = Codec.STRING.fieldOf("option")
            .xmap(ConfigCondition::new, ConfigCondition::option);

    /**
     * Decoding through CODEC builds instances via this constructor, so an unknown option in data
     * also throws here.
     */
    public ConfigCondition {
        if (!Set.of("add_warp_effects", "allow_environment_effects", "allow_destructive_events", "allow_world_hole")
                .contains(option)) {
            throw new IllegalArgumentException("Unknown Warp Theory config option: " + option);
        }
    }

    @Override
    public ResourceLocation conditionId() {
        return ResourceLocation.fromNamespaceAndPath("warptheory", "config");
    }

    @Override
    public boolean test(ICondition.IContext context) {
        return switch (option) {
            case "add_warp_effects" -> !WarpConfig.SPEC.isLoaded() || WarpConfig.EVENTS.get();
            case "allow_environment_effects" -> !WarpConfig.SPEC.isLoaded() || WarpConfig.GLOBAL.get();
            case "allow_destructive_events" -> !WarpConfig.SPEC.isLoaded() || WarpConfig.DESTRUCTIVE.get();
            // Unlike the other three options, the world hole stays off until the spec is loaded,
            // while the others default to enabled.
            case "allow_world_hole" -> WarpConfig.SPEC.isLoaded() && WarpConfig.WORLD_HOLE.get();
            default -> false;
        };
    }

    @Override
    public MapCodec<? extends ServerConfigConditionPlatform> codec() {
        return CODEC;
    }
}
