/*
 * Keeps warp effects in line with the currently loaded event definitions and starts warp events
 * through the gameplay API, using server, player, chat, heal and damage events. Each server tick
 * compares the map returned by WarpEventApi.events() by reference with the last one seen. When it
 * differs, queued tasks and repeated actions for events that no longer exist are dropped, and
 * every online player's stored flags and client visuals are cleared. Player ticks and respawns go
 * through tick, which repeats that check and also clears state for a player object that is no
 * longer the one the player list holds. Triggering builds a GameplayContext that carries the roll
 * and an optional forced level.
 */
package dev.pelnolio.warptheory;

import dev.pelnolio.thaumcraft.api.gameplay.GameplayContext;
import dev.pelnolio.thaumcraft.api.gameplay.WarpEventApi;
import dev.pelnolio.thaumcraft.api.gameplay.WarpEventDefinition;
import dev.pelnolio.thaumcraft.api.player.PlayerWarpApi;
import dev.pelnolio.warptheory.entity.Doppelganger;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.ServerChatEvent;
import net.neoforged.neoforge.event.entity.living.LivingHealEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

public final class WarpSystem {
    /**
     * Last definitions map seen. It is compared by reference, so only a different map instance
     * counts as a change, not edits made to the same map.
     */
    private static Map<ResourceLocation, WarpEventDefinition> observed;

    private WarpSystem() {
    }

    /**
     * Each call adds another full set of listeners, so this must run once.
     */
    public static void register() {
        NeoForge.EVENT_BUS.addListener((ServerTickEvent.Post event) -> reloadChanged(event.getServer()));
        NeoForge.EVENT_BUS.addListener((PlayerEvent.PlayerRespawnEvent event) -> resyncPlayer(event.getEntity()));
        NeoForge.EVENT_BUS.addListener((PlayerTickEvent.Post event) -> {
            // Skips entities already removed from the world, so ticking never touches a discarded
            // player object.
            if (!event.getEntity().isRemoved()) tickPlayer(event.getEntity());
        });
        NeoForge.EVENT_BUS.addListener((ServerChatEvent event) ->
                event.setMessage(garbleChat(event.getPlayer(), event.getMessage())));
        // LOWEST priority means the doppelganger mirrors the amount left after every other heal
        // listener has run. Canceled heals are not received.
        NeoForge.EVENT_BUS.addListener(EventPriority.LOWEST, false,
                (LivingHealEvent event) -> mirrorHealing(event.getEntity(), event.getAmount()));
        // At NORMAL priority the amount read here may still be changed by later listeners.
        NeoForge.EVENT_BUS.addListener(EventPriority.NORMAL, false,
                (LivingIncomingDamageEvent event) -> mirrorDamage(event.getEntity(), event.getSource(),
                        event::getAmount, event::setAmount, event::setCanceled));
    }

    /**
     * Resends the saved ears value to the respawned player's client. It then runs the definitions
     * check and clears flags for any removed events.
     */
    private static void resyncPlayer(Player player) {
        if (player instanceof ServerPlayer serverPlayer) {
            WarpPackets.send(serverPlayer, "ears",
                    WarpState.get(serverPlayer).getInt("ears"), 0, 0, 0);
            tick(serverPlayer);
            clearMissingState(serverPlayer);
        }
    }

    private static void tickPlayer(Player player) {
        if (player instanceof ServerPlayer sp) tick(sp);
    }

    /**
     * The tongue value counts how many more chat messages get garbled, and each message uses one.
     * With tongue 2, the first two messages are garbled and the count drops to 1 and then 0. A
     * third message passes unchanged, as it does when the value is missing, because getInt gives
     * 0.
     */
    private static Component garbleChat(ServerPlayer player, Component message) {
        var tag = WarpState.get(player);
        int amount = tag.getInt("tongue");
        if (amount <= 0) return message;
        tag.putInt("tongue", amount - 1);
        WarpState.save(player, tag);
        return garble(message, player.getRandom());
    }

    private static void mirrorHealing(LivingEntity entity, float amount) {
        if (entity instanceof Doppelganger doppelganger) doppelganger.mirrorHealing(amount);
    }

    /**
     * Forwards the amount as it stands at this listener's turn to a Doppelganger. Every other
     * entity is ignored.
     */
    private static void mirrorDamage(LivingEntity entity, DamageSource source,
            Supplier<Float> amount, Consumer<Float> setAmount,
            Consumer<Boolean> cancel) {
        if (entity instanceof Doppelganger doppelganger) {
            doppelganger.mirrorDamage(amount.get());
        }
    }

    /**
     * Caps the warp total at Integer.MAX_VALUE before narrowing, so a larger total becomes
     * MAX_VALUE instead of wrapping.
     */
    public static int stored(ServerPlayer player) {
        return (int) Math.min(Integer.MAX_VALUE, PlayerWarpApi.view(player).total());
    }

    /**
     * The key is appended to the chat.warptheory. prefix, so "ears" looks up chat.warptheory.ears.
     */
    public static void message(ServerPlayer player, String key) {
        player.sendSystemMessage(Component.translatable("chat.warptheory." + key)
                .withStyle(ChatFormatting.DARK_PURPLE, ChatFormatting.ITALIC));
    }

    /**
     * Returns false when the id has no current definition. Otherwise it fires at the given level
     * with the player's current warp total and roll 0.
     */
    public static boolean start(ServerPlayer player, WarpEvent id, int level) {
        WarpEvents.Event event = WarpEvents.get(id);
        return event != null && start(player, event, level, stored(player), 0);
    }

    /**
     * The base values are copied into a new map so roll and forced_level can be added. A level of
     * -1 or lower adds no forced_level, which leaves the level choice to the event. Level 2 adds
     * forced_level 2.0.
     */
    public static GameplayContext context(ServerPlayer player, int stored, int roll, int level) {
        GameplayContext base = WarpEventApi.context(player, stored);
        var values = new LinkedHashMap<>(base.values());
        values.put("roll", (double) roll);
        if (level >= 0) values.put("forced_level", (double) level);
        return new GameplayContext(base.level(), base.position(), base.actor(), base.target(),
                base.usedItem(), values);
    }

    public static boolean start(ServerPlayer player, WarpEvents.Event event, int level, int stored, int roll) {
        return WarpEventApi.trigger(event.id(), context(player, stored, roll, level));
    }

    /**
     * A player object that is not the one registered for its UUID, such as a stale entity, has its
     * missing-event state cleared.
     */
    public static void tick(ServerPlayer player) {
        reloadChanged(player.serverLevel().getServer());
        if (player.serverLevel().getServer().getPlayerList().getPlayer(player.getUUID()) != player) {
            clearMissingState(player);
        }
    }

    private static void reloadChanged(MinecraftServer server) {
        Map<ResourceLocation, WarpEventDefinition> current = WarpEventApi.events();
        if (observed == current) return;
        observed = current;
        WarpTasks.invalidateMissing(server);
        RepeatedActions.invalidateMissing(server);
        for (ServerPlayer player : server.getPlayerList().getPlayers()) clearMissingState(player);
    }

    /**
     * Ears is removed, and the client told 0, only when the ears event is undefined and a positive
     * value is stored. The rain reset (-1) and the blood clear are sent on every call while no
     * matching repeated action is active for the player.
     */
    private static void clearMissingState(ServerPlayer player) {
        var tag = WarpState.get(player);
        if (WarpEvents.get(WarpEvent.EARS) == null && tag.getInt("ears") > 0) {
            tag.remove("ears");
            WarpPackets.send(player, "ears", 0, 0, 0, 0);
        }
        if (WarpEvents.get(WarpEvent.TONGUE) == null) tag.remove("tongue");
        if (!RepeatedActions.activeIn(player, "fake_rain/")) WarpPackets.send(player, "rain", -1, 0, 0, 0);
        if (!RepeatedActions.activeIn(player, "blood/"))
            WarpPackets.send(player, "blood_clear", 0, 0, 0, 0);
        WarpState.save(player, tag);
    }

    public static Component garble(Component message, RandomSource random) {
        List<String> garbled = new ArrayList<>();
        for (String word : message.getString().split("\\s+")) {
            StringBuilder mangled = new StringBuilder();
            for (char c : word.toCharArray()) {
                String letter = random.nextInt(5) == 0 ? "§k" + c + "§r" : String.valueOf(c);
                if (random.nextBoolean()) mangled.append(letter);
                else mangled.insert(0, letter);
            }
            if (random.nextBoolean()) garbled.add(mangled.toString());
            else garbled.add(0, mangled.toString());
        }
        return Component.literal(String.join(" ", garbled));
    }
}
