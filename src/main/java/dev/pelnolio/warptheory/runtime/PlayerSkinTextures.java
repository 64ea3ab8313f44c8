/*
 * Resolves skin textures on the client. It first tries the current server's player list, then
 * falls back to a profile fetched in the background and cached per UUID. resolve always yields a
 * skin by falling back to a default skin. skin falls back to the caller's texture instead.
 */
package dev.pelnolio.warptheory.runtime;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.yggdrasil.ProfileResult;

import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.resources.ResourceLocation;

public final class PlayerSkinTextures {
    /**
     * Keeps one future per UUID, so each id is fetched at most once for the life of the process.
     */
    private static final ConcurrentMap<UUID, CompletableFuture<GameProfile>> PROFILES = new ConcurrentHashMap<>();

    private PlayerSkinTextures() {
    }

    public static ResourceLocation skin(UUID profileId, ResourceLocation fallback) {
        Skin resolved = lookup(profileId);
        return resolved == null ? fallback : resolved.texture();
    }

    public record Skin(ResourceLocation texture, boolean slim) {
    }

    public static Skin resolve(UUID profileId) {
        Skin resolved = lookup(profileId);
        if (resolved != null) return resolved;
        // A null id is swapped for a fixed UUID before a default skin is picked.
        PlayerSkin fallback = DefaultPlayerSkin.get(profileId == null ? new UUID(0L, 0L) : profileId);
        return new Skin(fallback.texture(), fallback.model() == PlayerSkin.Model.SLIM);
    }

    private static Skin lookup(UUID profileId) {
        if (profileId == null) return null;
        Minecraft minecraft = Minecraft.getInstance();
        ClientPacketListener connection = minecraft.getConnection();
        PlayerInfo info = connection == null ? null : connection.getPlayerInfo(profileId);
        if (info != null) {
            PlayerSkin skin = info.getSkin();
            return new Skin(skin.texture(), skin.model() == PlayerSkin.Model.SLIM);
        }

        // Profiles are fetched in the background; until the fetch completes this yields null.
        GameProfile cached = PROFILES.computeIfAbsent(profileId, id -> CompletableFuture.supplyAsync(() -> {
            ProfileResult result = minecraft.getMinecraftSessionService().fetchProfile(id, true);
            return result == null ? null : result.profile();
        }, Util.backgroundExecutor()).exceptionally(error -> null)).getNow(null);
        if (cached == null) return null;
        // getInsecureSkin builds the skin from the fetched profile's textures.
        PlayerSkin skin = minecraft.getSkinManager().getInsecureSkin(cached);
        return new Skin(skin.texture(), skin.model() == PlayerSkin.Model.SLIM);
    }
}
