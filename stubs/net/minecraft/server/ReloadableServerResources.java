// Stand-in for Minecraft's data reload (ReloadableServerResources), written from this mod's calls.
package net.minecraft.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.JsonOps;
import com.mojang.serialization.MapCodec;
import dev.pelnolio.thaumcraft.api.gameplay.WarpEventApi;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.stream.Stream;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.common.conditions.ICondition;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import net.neoforged.neoforge.registries.RegistryManager;
import net.neoforged.neoforge.registries.datamaps.DataMapType;

public final class ReloadableServerResources {
    private ReloadableServerResources() { }

    /**
     * Every data folder on the class path is scanned directly, and only three folder kinds are
     * handled, while Minecraft loads data packs through a resource manager with listeners for
     * recipes, tags, loot tables and more.
     */
    public static void reload() {
        Map<String, JsonObject> files = new TreeMap<>();
        try {
            for (URL root : Collections.list(ReloadableServerResources.class.getClassLoader().getResources("data"))) {
                if (root.openConnection() instanceof JarURLConnection jar) {
                    var file = jar.getJarFile();
                    for (var entry : Collections.list(file.entries()))
                        if (entry.getName().startsWith("data/") && entry.getName().endsWith(".json"))
                            read(files, entry.getName(), file.getInputStream(entry));
                } else {
                    Path base = Path.of(root.toURI());
                    try (Stream<Path> walk = Files.walk(base)) {
                        for (Path p : walk.filter(p -> p.toString().endsWith(".json")).toList())
                            read(files, "data/" + base.relativize(p).toString().replace('\\', '/'), Files.newInputStream(p));
                    }
                }
            }
        } catch (IOException | java.net.URISyntaxException e) { throw new RuntimeException(e); }

        BuiltInRegistries.ITEM.keySet().forEach(id -> BuiltInRegistries.ITEM.getHolder(id).ifPresent(h -> h.dataMaps.clear()));
        Map<ResourceLocation, JsonObject> warp = new LinkedHashMap<>(), gameplay = new LinkedHashMap<>();
        files.forEach((name, json) -> {
            String[] parts = name.split("/", 4);
            // Other data folders, such as recipes or tags, are skipped entirely here.
            if (parts.length < 4 || !Set.of("warp_events", "gameplay_events", "data_maps").contains(parts[2]) || !allowed(name, json)) return;
            String rest = parts[3].substring(0, parts[3].length() - 5);
            if (parts[2].equals("warp_events")) warp.put(ResourceLocation.fromNamespaceAndPath(parts[1], rest), json);
            else if (parts[2].equals("gameplay_events")) gameplay.put(ResourceLocation.fromNamespaceAndPath(parts[1], rest), json);
            else if (parts[2].equals("data_maps") && rest.startsWith("item/")) dataMap(ResourceLocation.fromNamespaceAndPath(parts[1], rest.substring(5)), json);
        });
        WarpEventApi.load(warp, gameplay);
    }

    private static void read(Map<String, JsonObject> files, String name, InputStream in) throws IOException {
        try (var reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            // Only the first copy of a path is kept, while in Minecraft the pack with the highest
            // priority wins.
            files.putIfAbsent(name, JsonParser.parseReader(reader).getAsJsonObject());
        } catch (RuntimeException e) { System.out.println("[reload] bad json " + name + ": " + e.getMessage()); }
    }

    private static boolean allowed(String name, JsonObject json) {
        if (!json.has("neoforge:conditions")) return true;
        for (JsonElement element : json.getAsJsonArray("neoforge:conditions")) {
            MapCodec<? extends ICondition> codec = NeoForgeRegistries.CONDITION_SERIALIZERS.get(ResourceLocation.parse(element.getAsJsonObject().get("type").getAsString()));
            DataResult<? extends ICondition> condition = codec == null ? null : codec.codec().parse(JsonOps.INSTANCE, element);
            if (condition == null || condition.error().isPresent()) {
                System.out.println("[reload] skipped " + name + ": " + (condition == null ? "unknown condition " + element : condition.error().get().message()));
                return false;
            }
            // Conditions are tested with the empty context, so tag-based conditions see no tags,
            // unlike a real reload.
            if (!condition.result().get().test(ICondition.IContext.EMPTY)) return false;
        }
        return true;
    }

    private static void dataMap(ResourceLocation typeId, JsonObject json) {
        DataMapType<Item, Object> type = RegistryManager.getDataMap(Registries.ITEM, typeId);
        if (type == null) { System.out.println("[reload] unknown data map " + typeId); return; }
        json.getAsJsonObject("values").entrySet().forEach(e -> {
            // Keys are taken only as plain item ids, and the replace and remove fields are
            // ignored, while NeoForge data map files also accept #tag keys.
            var holder = BuiltInRegistries.ITEM.getHolder(ResourceLocation.parse(e.getKey()));
            DataResult<Object> value = type.codec().parse(JsonOps.INSTANCE, e.getValue());
            if (holder.isEmpty()) System.out.println("[reload] " + typeId + ": unknown item " + e.getKey());
            else if (value.error().isPresent()) System.out.println("[reload] " + typeId + " " + e.getKey() + ": " + value.error().get().message());
            else holder.get().dataMaps.put(typeId, value.result().get());
        });
    }
}
