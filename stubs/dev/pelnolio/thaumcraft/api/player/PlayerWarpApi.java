// Stand-in for the gameplay API's PlayerWarpApi, written from this mod's calls.
package dev.pelnolio.thaumcraft.api.player;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import net.minecraft.server.level.ServerPlayer;

public final class PlayerWarpApi {
    public record Warp(int permanent, int sticky, int temporary, int equipped, boolean protectedFromEvents) {
        public long total() { return (long) permanent + sticky + temporary; }
    }
    private static final Map<UUID, Warp> WARP = new HashMap<>();
    private PlayerWarpApi() { }

    public static Warp view(ServerPlayer player) { return WARP.getOrDefault(player.getUUID(), new Warp(0, 0, 0, 0, false)); }
    public static int equipped(ServerPlayer player) { return view(player).equipped(); }
    public static boolean eventsAllowed(ServerPlayer player) { return !view(player).protectedFromEvents(); }
    public static void set(ServerPlayer player, Warp warp) { WARP.put(player.getUUID(), warp); }
}
