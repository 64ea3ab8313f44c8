// Stand-in for Minecraft's ResolvableProfile, written from this mod's calls.
package net.minecraft.world.item.component;

import com.mojang.authlib.GameProfile;

public record ResolvableProfile(GameProfile gameProfile) {
}
