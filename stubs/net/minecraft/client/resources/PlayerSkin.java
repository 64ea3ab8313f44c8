// Stand-in for Minecraft's PlayerSkin, written from this mod's calls.
package net.minecraft.client.resources;

import net.minecraft.resources.ResourceLocation;

/**
 * Minecraft's record also carries cape, elytra and secure fields.
 */
public record PlayerSkin(ResourceLocation texture, Model model) {
  public enum Model { SLIM, WIDE }
}
