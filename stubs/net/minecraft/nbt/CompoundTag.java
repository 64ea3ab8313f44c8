// Stand-in for Minecraft's CompoundTag, written from this mod's calls.
package net.minecraft.nbt;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.Dynamic;
import com.mojang.serialization.JsonOps;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class CompoundTag implements Tag {
    /**
     * Round-trips through JSON, so a byte comes back as an int and a UUID as a string, where
     * Minecraft's codec converts through NbtOps and keeps each tag type.
     */
    public static final Codec<CompoundTag> CODEC = Codec.PASSTHROUGH.comapFlatMap(dynamic -> {
        JsonElement json = dynamic.convert(JsonOps.INSTANCE).getValue();
        return json.isJsonObject() ? DataResult.success(fromJson(json.getAsJsonObject())) : DataResult.error(() -> "Not a compound: " + json);
    }, tag -> new Dynamic<>(JsonOps.INSTANCE, tag.toJson()));
    private final Map<String, Object> values = new LinkedHashMap<>();
    private final Set<String> shared = new HashSet<>();

    public void put(String key, Tag tag) { shared.remove(key); values.put(key, tag); }
    public void putInt(String key, int value) { values.put(key, value); }
    public void putLong(String key, long value) { values.put(key, value); }
    public void putByte(String key, byte value) { values.put(key, value); }
    public void putBoolean(String key, boolean value) { values.put(key, (byte) (value ? 1 : 0)); }
    public void putString(String key, String value) { values.put(key, value); }
    /**
     * Stored as text, where Minecraft's CompoundTag stores a UUID as an array of four ints.
     */
    public void putUUID(String key, UUID value) { values.put(key, value.toString()); }
    public int getInt(String key) { return values.get(key) instanceof Number n ? n.intValue() : 0; }
    public long getLong(String key) { return values.get(key) instanceof Number n ? n.longValue() : 0L; }
    public byte getByte(String key) { return values.get(key) instanceof Number n ? n.byteValue() : 0; }
    public boolean getBoolean(String key) { return getByte(key) != 0; }
    public String getString(String key) { return values.get(key) instanceof String s ? s : ""; }
    public UUID getUUID(String key) { return UUID.fromString(getString(key)); }
    public CompoundTag getCompound(String key) { return get(key) instanceof CompoundTag tag ? tag : new CompoundTag(); }
    public ListTag getList(String key) { return get(key) instanceof ListTag tag ? tag : new ListTag(); }
    public Tag get(String key) {
        if (shared.remove(key)) values.put(key, ((Tag) values.get(key)).copy());
        return values.get(key) instanceof Tag tag ? tag : null;
    }
    public boolean contains(String key) { return values.containsKey(key); }
    public void remove(String key) { shared.remove(key); values.remove(key); }
    public boolean isEmpty() { return values.isEmpty(); }

    /** Nested tags are shared until either side reads them, then copied: a copy costs one level only. */
    @Override public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        copy.values.putAll(values);
        values.forEach((key, value) -> { if (value instanceof Tag) { shared.add(key); copy.shared.add(key); } });
        return copy;
    }

    @Override public boolean equals(Object o) { return o instanceof CompoundTag tag && tag.values.equals(values); }
    @Override public int hashCode() { return values.hashCode(); }

    /**
     * Strings are quoted without escaping, unlike Minecraft's SNBT output.
     */
    @Override public String toString() {
        StringBuilder text = new StringBuilder("{");
        values.forEach((key, value) -> {
            if (text.length() > 1) text.append(',');
            text.append(key).append(':').append(value instanceof String s ? '"' + s + '"' : value instanceof Long l ? l + "L"
                    : value instanceof Byte b ? b + "b" : String.valueOf(value));
        });
        return text.append('}').toString();
    }

    private JsonObject toJson() {
        JsonObject json = new JsonObject();
        values.forEach((key, value) -> json.add(key, value instanceof CompoundTag tag ? tag.toJson()
                : value instanceof Number n ? new JsonPrimitive(n) : new JsonPrimitive(String.valueOf(value))));
        return json;
    }

    private static CompoundTag fromJson(JsonObject json) {
        CompoundTag tag = new CompoundTag();
        json.entrySet().forEach(entry -> {
            JsonElement value = entry.getValue();
            if (value.isJsonObject()) tag.put(entry.getKey(), fromJson(value.getAsJsonObject()));
            else if (value.isJsonPrimitive() && value.getAsJsonPrimitive().isNumber()) {
                long number = value.getAsLong();
                tag.values.put(entry.getKey(), number == (int) number ? (Object) (int) number : (Object) number);
            } else if (value.isJsonPrimitive() && value.getAsJsonPrimitive().isBoolean()) tag.putBoolean(entry.getKey(), value.getAsBoolean());
            else if (value.isJsonPrimitive()) tag.putString(entry.getKey(), value.getAsString());
        });
        return tag;
    }
}
