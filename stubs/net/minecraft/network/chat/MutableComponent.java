// Stand-in for Minecraft's MutableComponent, written from this mod's calls.
package net.minecraft.network.chat;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.core.registries.BuiltInRegistries;

public final class MutableComponent implements Component {
    private static final Map<String, String> LANGUAGE = new HashMap<>();
    private final String text;
    private final Object[] args;

    MutableComponent(String text, Object[] args) { this.text = text; this.args = args; }

    /**
     * The formats are ignored here, while Minecraft applies them to the component's style.
     */
    public MutableComponent withStyle(ChatFormatting... formats) { return this; }
    public String getKey() { return text; }
    public Object[] getArgs() { return args == null ? new Object[0] : args.clone(); }

    @Override public String getString() {
        if (args == null) return text;
        Object[] shown = Arrays.stream(args).map(arg -> arg instanceof Component c ? c.getString() : arg).toArray();
        String format = translation(text);
        try { return format == null ? text : String.format(format, shown); } catch (IllegalFormatException e) { return format; }
    }

    @Override public String toString() { return getString(); }

    private static synchronized String translation(String key) {
        if (LANGUAGE.isEmpty()) {
            BuiltInRegistries.ITEM.keySet().stream().map(id -> id.getNamespace()).distinct().forEach(namespace -> {
                var stream = MutableComponent.class.getResourceAsStream("/assets/" + namespace + "/lang/en_us.json");
                if (stream == null) return;
                JsonObject json = JsonParser.parseReader(new InputStreamReader(stream, StandardCharsets.UTF_8)).getAsJsonObject();
                json.entrySet().forEach(entry -> LANGUAGE.put(entry.getKey(), entry.getValue().getAsString()));
            });
        }
        return LANGUAGE.get(key);
    }
}
