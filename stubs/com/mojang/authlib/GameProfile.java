// Stand-in for Mojang authlib's GameProfile, written from this mod's calls.
package com.mojang.authlib;

import java.util.UUID;

/**
 * Unlike authlib's GameProfile, this record carries no property map.
 */
public record GameProfile(UUID getId, String getName) {}
