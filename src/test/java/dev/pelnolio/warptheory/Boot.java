package dev.pelnolio.warptheory;

import host.Example;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/** Boots the mod once per JVM the way the example does, and a fresh server with one player per call. */
final class Boot {
    final MinecraftServer server;
    final ServerPlayer player;

    Boot(int warp) {
        try {
            Example.loadMod();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        server = Example.startServer(warp);
        player = server.getPlayerList().getPlayers().get(0);
    }

    Boot() { this(0); }

    int command(String line) { return server.getCommands().performPrefixedCommand(player.createCommandSourceStack(), line); }

    void tick(int ticks) { for (int i = 0; i < ticks; i++) server.tickServer(); }

    boolean trigger(String event) { return WarpSystem.start(player, WarpEvents.get(id(event)), -1, WarpSystem.stored(player), 0); }

    static ResourceLocation id(String path) { return ResourceLocation.fromNamespaceAndPath("warptheory", path); }
}
