// Stand-in for FML's ModContainer, written from this mod's calls.
package net.neoforged.fml;

import com.electronwill.nightconfig.toml.TomlParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;

import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ModContainer {
    private final String modId;
    private static final Map<Path, ModConfigSpec> CONFIGS = new HashMap<>();
    private final Map<Class<?>, Object> extensions = new HashMap<>();

    public ModContainer(String modId) { this.modId = modId; }
    public String getModId() { return modId; }

    /**
     * Loads the file at once from config/, server type included; NeoForge keeps server configs per
     * world and loads them when the world loads.
     */
    public void registerConfig(ModConfig.Type type, ModConfigSpec spec) {
        Path file = Path.of("config", modId + "-" + type.name().toLowerCase(Locale.ROOT) + ".toml");
        CONFIGS.put(file, spec);
        load(file, spec);
    }

    /** The host re-reads each registered config file (NeoForge watches them on disk). */
    public static void reloadConfigs() { CONFIGS.forEach(ModContainer::load); }

    private static void load(Path file, ModConfigSpec spec) {
        boolean present = Files.exists(file);
        try {
            spec.load(present ? new TomlParser().parse(Files.readString(file)) : null);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        System.out.println("[config] " + file + (present ? " loaded" : " absent, defaults used"));
    }

    public <T> void registerExtensionPoint(Class<T> point, T extension) { extensions.put(point, extension); }
    public <T> Optional<T> getCustomExtension(Class<T> point) { return Optional.ofNullable(point.cast(extensions.get(point))); }
}
