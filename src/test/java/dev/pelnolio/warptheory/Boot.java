/*
 * Test fixture that reuses the host's one-time mod load and starts a new server for each instance,
 * with helpers that act as that server's first player. The helpers run commands, advance ticks,
 * start warp events, look up entries in the scheduled event queue and dispatch inline action
 * lists.
 */
package dev.pelnolio.warptheory;

import com.google.gson.JsonParser;

import dev.pelnolio.thaumcraft.api.gameplay.GameplayActionApi;
import dev.pelnolio.thaumcraft.api.gameplay.GameplayEventApi;

import host.Example;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/** Boots the mod once per JVM the way the example does, and a fresh server with one player per call. */
final class Boot {
    final MinecraftServer server;
    final ServerPlayer player;

    Boot(int warp) {
        try {
            // loadMod returns at once after its first call, so every later Boot only starts a new
            // server.
            Example.loadMod();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        server = Example.startServer(warp);
        // startServer has placed exactly one player at this point, so index 0 is that player.
        player = server.getPlayerList().getPlayers().get(0);
    }

    Boot() { this(0); }

    int command(String line) { return server.getCommands().performPrefixedCommand(player.createCommandSourceStack(), line); }

    void tick(int ticks) { for (int i = 0; i < ticks; i++) server.tickServer(); }

    boolean trigger(String event) { return WarpSystem.start(player, WarpEvent.find(event), -1); }

    /** The entry of the overworld's scheduled events whose name contains the given part, or null. */
    CompoundTag queued(String part) {
        var stored = WarpTasks.queue(server).store();
        // The first entry whose Name contains the part wins.
        for (int i = 0; i < stored.size(); i++) if (stored.getCompound(i).getString("Name").contains(part)) return stored.getCompound(i);
        return null;
    }

    /**
     * Throws NullPointerException when nothing matches, because queued returns null; "bats/spawn"
     * looks for a name containing "|warptheory:bats/spawn".
     */
    int remaining(String behavior) { return queued("|warptheory:" + behavior).getCompound("Callback").getInt("Remaining"); }

    boolean run(String actions) {
        // The argument is the comma-separated body of a JSON array, so several action objects can
        // be passed in one string.
        return GameplayEventApi.dispatch(GameplayActionApi.compileGroup(JsonParser.parseString("{\"actions\": [" + actions + "]}")),
                WarpSystem.context(player, WarpSystem.stored(player), 0, -1));
    }

    static ResourceLocation id(String path) { return ResourceLocation.fromNamespaceAndPath("warptheory", path); }
}
