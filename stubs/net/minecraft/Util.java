// Stand-in for Minecraft's Util, written from this mod's calls.
package net.minecraft;

import java.util.concurrent.Executor;
import java.util.concurrent.ForkJoinPool;

public final class Util {
    /**
     * Uses the JDK common pool here; Minecraft runs its own worker pool.
     */
    public static Executor backgroundExecutor() { return ForkJoinPool.commonPool(); }

    private Util() {
    }
}
