// Stand-in for the gameplay API's ThaumonomiconApi, written from this mod's calls.
package dev.pelnolio.thaumcraft.api.client;

import dev.pelnolio.thaumcraft.api.Registration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BiFunction;
import net.minecraft.resources.ResourceLocation;

public final class ThaumonomiconApi {
    private static final Map<ResourceLocation, BiFunction<ThaumonomiconTextContext, String, Object>> SOURCES = new HashMap<>();
    private ThaumonomiconApi() { }

    public static Registration registerTextArgumentSource(ResourceLocation id, BiFunction<ThaumonomiconTextContext, String, Object> source) {
        if (SOURCES.putIfAbsent(id, source) != null) throw new IllegalStateException("Duplicate text argument source: " + id);
        return new Registration(id);
    }
    public static Object argument(ResourceLocation source, String argument) {
        var found = SOURCES.get(source);
        if (found == null) throw new IllegalArgumentException("Unknown text argument source: " + source);
        return found.apply(new ThaumonomiconTextContext(source), argument);
    }
}
