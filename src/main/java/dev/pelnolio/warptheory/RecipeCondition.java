/*
 * Recipe load condition, stored as one boolean field under the id warptheory:easy_recipe, that
 * passes when the server config's easy setting equals the condition's flag.
 */
package dev.pelnolio.warptheory;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import dev.pelnolio.warptheory.runtime.ServerConfigConditionPlatform;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.common.conditions.ICondition;

public record RecipeCondition(boolean easy) implements ServerConfigConditionPlatform {
    public static final MapCodec<RecipeCondition> CODEC = Codec.BOOL.fieldOf("easy")
            .xmap(RecipeCondition::new, RecipeCondition::easy);

    @Override
    public ResourceLocation conditionId() {
        return ResourceLocation.fromNamespaceAndPath("warptheory", "easy_recipe");
    }

    public boolean test(ICondition.IContext context) {
        // An unloaded config counts as not easy, so easy=false passes then.
        boolean isEasy = WarpConfig.SPEC.isLoaded() && WarpConfig.EASY.get();
        return isEasy == easy;
    }

    public MapCodec<? extends ServerConfigConditionPlatform> codec() {
        return CODEC;
    }
}
