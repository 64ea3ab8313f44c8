/*
 * Pairs a display label with a ModConfigSpec definition.
 */
package dev.pelnolio.warptheory.runtime;

import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.common.ModConfigSpec;

public record ConfigPage(Component label, ModConfigSpec definition) {
}
