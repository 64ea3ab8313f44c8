// Stand-in for the gameplay API's ThaumcraftApiHelper, written from this mod's calls.
package dev.pelnolio.thaumcraft.api;

import dev.pelnolio.thaumcraft.api.aspect.VisAction;
import dev.pelnolio.thaumcraft.api.aspect.VisChannel;
import dev.pelnolio.thaumcraft.api.aspect.VisCost;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import net.minecraft.server.level.ServerPlayer;

public final class ThaumcraftApiHelper {
    public record VisResult(boolean consumed) { }
    private static final Map<UUID, Map<VisChannel, Integer>> VIS = new HashMap<>();
    private ThaumcraftApiHelper() { }

    private static Map<VisChannel, Integer> vis(ServerPlayer player) { return VIS.computeIfAbsent(player.getUUID(), id -> new EnumMap<>(VisChannel.class)); }
    public static int vis(ServerPlayer player, VisChannel channel) { return vis(player).getOrDefault(channel, 0); }
    public static void setVis(ServerPlayer player, VisChannel channel, int centivis) { vis(player).put(channel, centivis); }

    public static VisResult consumeVisFromInventory(ServerPlayer player, VisCost cost, VisAction action) {
        int held = vis(player, cost.channel());
        boolean enough = held >= cost.centivis();
        if (enough && action == VisAction.EXECUTE) {
            setVis(player, cost.channel(), held - cost.centivis());
            System.out.println("[vis] " + player.getName().getString() + " loses " + cost.centivis() + " centivis of " + cost.channel());
        }
        return new VisResult(enough);
    }
}
