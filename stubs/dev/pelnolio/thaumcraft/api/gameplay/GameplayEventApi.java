// Stand-in for the gameplay API's GameplayEventApi, written from this mod's calls.
package dev.pelnolio.thaumcraft.api.gameplay;

import java.util.Map;
import net.minecraft.resources.ResourceLocation;

public final class GameplayEventApi {
    static Map<ResourceLocation, GameplayAction> events = Map.of();
    private GameplayEventApi() { }

    public static boolean dispatch(GameplayAction action, GameplayContext context) {
        if (!context.values().keySet().containsAll(action.requiredValues()) || !action.canExecute(context)) return false;
        action.execute(context);
        return true;
    }
    public static boolean dispatch(ResourceLocation id, GameplayContext context) {
        GameplayAction action = events.get(id);
        return action != null && dispatch(action, context);
    }
    public static boolean contains(ResourceLocation id) { return events.containsKey(id); }
}
