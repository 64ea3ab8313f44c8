// Stand-in for NeoForge's ModConfigSpec, written from this mod's calls.
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.UnmodifiableConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

public class ModConfigSpec {
    private final List<ConfigValue<?>> values;
    private boolean loaded;

    private ModConfigSpec(List<ConfigValue<?>> values) { this.values = List.copyOf(values); }
    public boolean isLoaded() { return loaded; }

    public void load(UnmodifiableConfig config) {
        for (ConfigValue<?> value : values) value.load(config == null ? null : config.get(value.path));
        loaded = true;
    }

    public static class Builder {
        private final List<String> path = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();

        public Builder translation(String key) { return this; }
        public Builder comment(String comment) { return this; }
        public Builder worldRestart() { return this; }
        public Builder push(String name) { path.add(name); return this; }
        public Builder pop() { path.remove(path.size() - 1); return this; }

        public <T> ConfigValue<T> define(String name, T defaultValue) {
            List<String> full = new ArrayList<>(path);
            full.add(name);
            ConfigValue<T> value = new ConfigValue<>(List.copyOf(full), defaultValue);
            values.add(value);
            return value;
        }

        public ModConfigSpec build() { return new ModConfigSpec(values); }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        private final List<String> path;
        private final T defaultValue;
        private T value;

        ConfigValue(List<String> path, T defaultValue) { this.path = path; this.defaultValue = defaultValue; }

        @SuppressWarnings("unchecked")
        void load(Object read) {
            boolean fits = defaultValue.getClass().isInstance(read);
            // Missing or bad values fall back to the default in memory only; NeoForge also
            // corrects the file on disk.
            if (read != null && !fits) System.out.println("[config] " + String.join(".", path) + " = " + read + " is invalid, default used");
            value = fits ? (T) read : defaultValue;
        }

        /**
         * Returns the default before any load, where NeoForge throws instead.
         */
        @Override public T get() { return value == null ? defaultValue : value; }
        public void set(T value) { this.value = value; }
    }
}
