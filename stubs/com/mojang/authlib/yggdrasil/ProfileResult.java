// Stand-in for Mojang authlib's ProfileResult, written from this mod's calls.
package com.mojang.authlib.yggdrasil;

import com.mojang.authlib.GameProfile;

/**
 * Lacks the actions set that authlib's ProfileResult record also holds.
 */
public record ProfileResult(GameProfile profile) {}
