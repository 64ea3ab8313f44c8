// Stand-in for the gameplay API's GameplayTarget, written from this mod's calls.
package dev.pelnolio.thaumcraft.api.gameplay;

import java.util.function.Predicate;
import net.minecraft.server.level.ServerPlayer;

public final class GameplayTarget {
    public static final Predicate<GameplayContext> PLAYER = context -> context.target(ServerPlayer.class).isPresent();
    private GameplayTarget() { }
}
