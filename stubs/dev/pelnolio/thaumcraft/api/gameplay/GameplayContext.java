// Stand-in for the gameplay API's GameplayContext, written from this mod's calls.
package dev.pelnolio.thaumcraft.api.gameplay;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public record GameplayContext(Level level, Vec3 position, Optional<Entity> actor, Optional<Entity> target,
        ItemStack usedItem, Map<String, Double> values, CompoundTag parameters) {
    public GameplayContext { values = Collections.unmodifiableMap(new LinkedHashMap<>(values)); }
    public GameplayContext(Level level, Vec3 position, Optional<Entity> actor, Optional<Entity> target, ItemStack usedItem, Map<String, Double> values) {
        this(level, position, actor, target, usedItem, values, new CompoundTag());
    }
    public double value(String name) {
        Double value = values.get(name);
        if (value == null) throw new IllegalArgumentException("Missing gameplay value: " + name);
        return value;
    }
    public <T> Optional<T> target(Class<T> type) { return target.filter(type::isInstance).map(type::cast); }
}
