// Stand-in for Mojang authlib's MinecraftSessionService, written from this mod's calls.
package com.mojang.authlib.minecraft;

import com.mojang.authlib.yggdrasil.ProfileResult;
import java.util.UUID;

/**
 * Declares only fetchProfile; authlib's interface also covers joining servers and textures.
 */
public interface MinecraftSessionService {
    ProfileResult fetchProfile(UUID profileId, boolean requireSecure);
}
