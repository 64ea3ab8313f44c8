/*
 * An ICondition that also reports the id it is registered under.
 */
package dev.pelnolio.warptheory.runtime;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.common.conditions.ICondition;

public interface ServerConfigConditionPlatform extends ICondition {
    ResourceLocation conditionId();
}
