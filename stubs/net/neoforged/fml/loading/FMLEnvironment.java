// Stand-in for FML's FMLEnvironment, written from this mod's calls.
package net.neoforged.fml.loading;

import net.neoforged.api.distmarker.Dist;

public final class FMLEnvironment {
    /**
     * Fixed to the dedicated server here; FML sets it from the side actually running.
     */
    public static Dist dist = Dist.DEDICATED_SERVER;
}
