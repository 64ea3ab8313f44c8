// Stand-in for the gameplay API's ThaumonomiconTextContext, written from this mod's calls.
package dev.pelnolio.thaumcraft.api.client;

import net.minecraft.resources.ResourceLocation;

public record ThaumonomiconTextContext(ResourceLocation source) { }
