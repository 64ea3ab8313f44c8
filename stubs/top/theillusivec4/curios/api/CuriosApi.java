// Stand-in for Curios's CuriosApi, written from this mod's calls.
package top.theillusivec4.curios.api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import top.theillusivec4.curios.api.type.capability.ICurioItem;

public final class CuriosApi {
    private static final Map<Item, ICurioItem> CURIOS = new HashMap<>();
    private static final Map<LivingEntity, List<ItemStack>> WORN = new WeakHashMap<>();

    public static void registerCurio(Item item, ICurioItem curio) { CURIOS.put(item, curio); }
    public static void wear(LivingEntity entity, ItemStack stack) { WORN.computeIfAbsent(entity, e -> new ArrayList<>()).add(stack); }

    public static void tickWorn(LivingEntity entity) {
        List<ItemStack> worn = List.copyOf(WORN.getOrDefault(entity, List.of()));
        for (int i = 0; i < worn.size(); i++) {
            ICurioItem curio = worn.get(i).isEmpty() ? null : CURIOS.get(worn.get(i).getItem());
            // Each stack gets the id "curio" and its list index, not the slot type and index that
            // Curios supplies.
            if (curio != null) curio.curioTick(new SlotContext("curio", entity, i, false, true), worn.get(i));
        }
    }
}
