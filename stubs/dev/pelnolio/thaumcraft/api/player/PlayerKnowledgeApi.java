// Stand-in for the gameplay API's PlayerKnowledgeApi, written from this mod's calls.
package dev.pelnolio.thaumcraft.api.player;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import net.minecraft.server.level.ServerPlayer;

public final class PlayerKnowledgeApi {
    private static final Map<UUID, Set<String>> KEYS = new HashMap<>();
    private PlayerKnowledgeApi() { }

    public static Set<String> keys(ServerPlayer player) { return KEYS.computeIfAbsent(player.getUUID(), id -> new LinkedHashSet<>()); }
    public static void add(ServerPlayer player, String key) { keys(player).add(key); }
    public static void reset(ServerPlayer player) {
        keys(player).clear();
        System.out.println("[knowledge] " + player.getName().getString() + " forgets all research");
    }
}
