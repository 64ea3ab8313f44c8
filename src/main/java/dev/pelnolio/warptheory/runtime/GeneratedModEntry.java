/*
 * Acts as the mod entry point that the loader constructs with the mod event bus and container. It
 * runs common setup every time and adds client setup only on the client dist.
 */
package dev.pelnolio.warptheory.runtime;

import dev.pelnolio.warptheory.WarpTheory;
import dev.pelnolio.warptheory.client.WarpClient;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLEnvironment;

@Mod("warptheory")
public final class GeneratedModEntry {
    public GeneratedModEntry(IEventBus modEventBus, ModContainer modContainer) {
        WarpTheory.initialize(modEventBus, modContainer);
        if (FMLEnvironment.dist == Dist.CLIENT) {
            Client.initialize(modEventBus, modContainer);
        }
    }

    /**
     * WarpClient is reached only through this nested class, and that happens only after the dist
     * check passes.
     */
    private static final class Client {
        static void initialize(Object modEventBus, Object modContainer) {
            WarpClient.initialize(modEventBus, modContainer);
        }
    }
}
