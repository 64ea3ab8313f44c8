// Stand-in for Minecraft's TimerQueue, written from this mod's calls.
package net.minecraft.world.level.timers;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;

public final class TimerQueue<T> {
    private record Event<T>(long triggerTime, long sequence, String id, TimerCallback<T> callback) {
    }

    private final TimerCallbacks<T> callbacks;
    private final Map<String, Event<T>> events = new LinkedHashMap<>();
    private long sequence;

    public TimerQueue(TimerCallbacks<T> callbacks) { this.callbacks = callbacks; }

    public TimerQueue(TimerCallbacks<T> callbacks, ListTag stored) {
        this(callbacks);
        for (int i = 0; i < stored.size(); i++) {
            CompoundTag entry = stored.getCompound(i);
            TimerCallback<T> callback = callbacks.deserialize(entry.getCompound("Callback"));
            if (callback != null) schedule(entry.getString("Name"), entry.getLong("TriggerTime"), callback);
        }
    }

    public void tick(T object, long gameTime) {
        while (true) {
            Event<T> next = events.values().stream().min(order()).orElse(null);
            if (next == null || next.triggerTime() > gameTime) return;
            events.remove(next.id());
            next.callback().handle(object, this, gameTime);
        }
    }

    public void schedule(String id, long triggerTime, TimerCallback<T> callback) {
        // A reused id replaces the earlier event here; Minecraft keys events by id and trigger
        // time, so one id can hold several times and a same-time duplicate is ignored.
        events.put(id, new Event<>(triggerTime, sequence++, id, callback));
    }

    /**
     * Returns only 0 or 1 here; Minecraft returns how many events carried the id.
     */
    public int remove(String id) { return events.remove(id) == null ? 0 : 1; }

    public Set<String> getEventsIds() { return Collections.unmodifiableSet(events.keySet()); }

    public ListTag store() {
        ListTag list = new ListTag();
        events.values().stream().sorted(order()).forEach(event -> {
            CompoundTag tag = new CompoundTag();
            tag.putString("Name", event.id());
            tag.putLong("TriggerTime", event.triggerTime());
            tag.put("Callback", callbacks.serialize(event.callback()));
            list.add(tag);
        });
        return list;
    }

    private static <T> Comparator<Event<T>> order() {
        return Comparator.<Event<T>>comparingLong(Event::triggerTime).thenComparingLong(Event::sequence);
    }
}
