// Stand-in for the gameplay API's Registration, written from this mod's calls.
package dev.pelnolio.thaumcraft.api;

import net.minecraft.resources.ResourceLocation;

public record Registration(ResourceLocation id) { }
