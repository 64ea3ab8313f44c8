/*
 * Registers a Brigadier command during the NeoForge command-registration event that lets an
 * operator or a creative-mode player inspect a player's warp state, reset it, or start a named
 * warp event on a player. The event argument is read back as the raw typed text, not as a parsed
 * resource location. That lets "print", "purge" and ids with a trailing level digit all share one
 * argument node. Starting an event is handed to WarpSystem together with the player's stored warp.
 */
package dev.pelnolio.warptheory;

import com.mojang.brigadier.context.CommandContext;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.commands.arguments.ResourceLocationArgument;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

/**
 * Admin/debug command: {@code /warptheory <event> [player]} starts a warp event
 * directly. Also {@code print} shows current warp data, {@code purge} resets it.
 */
public final class WarpCommands {
    private WarpCommands() {}

    /**
     * Adds a listener to the NeoForge event bus, so it must run before commands are registered.
     * The root node accepts gamemaster permission or a creative player. The extra player argument
     * also demands gamemaster permission, so a creative non-operator can only target themselves.
     */
    public static void register() {
        NeoForge.EVENT_BUS.addListener((RegisterCommandsEvent event) -> event.getDispatcher().register(Commands.literal("warptheory")
                .requires(s -> s.hasPermission(Commands.LEVEL_GAMEMASTERS)
                        || (s.getEntity() instanceof Player p && p.isCreative()))
                .then(Commands.argument("event", ResourceLocationArgument.id())
                        .suggests((ctx, builder) -> {
                            builder.suggest("print");
                            builder.suggest("purge");
                            for (WarpEvents.Event warp : WarpEvents.all().values()) builder.suggest(warp.id().toString());
                            return builder.buildFuture();
                        })
                        .executes(ctx -> run(ctx.getSource().getPlayerOrException(), eventArgument(ctx)))
                        .then(Commands.argument("player", EntityArgument.player())
                                .requires(s -> s.hasPermission(Commands.LEVEL_GAMEMASTERS))
                                .executes(ctx -> run(EntityArgument.getPlayer(ctx, "player"), eventArgument(ctx)))))));
    }

    /**
     * Finds the parsed node named "event" and returns exactly the substring the user typed for it.
     * orElseThrow only fails if called from a context that lacks that node.
     */
    private static String eventArgument(CommandContext<CommandSourceStack> ctx) {
        var range = ctx.getNodes().stream().filter(n -> n.getNode().getName().equals("event")).findFirst().orElseThrow().getRange();
        return ctx.getInput().substring(range.getStart(), range.getEnd());
    }

    /**
     * Returns the Brigadier result: 1 on success, 0 when the name matches nothing or the start is
     * refused.
     */
    private static int run(ServerPlayer player, String eventName) {
        if (eventName.equals("print")) {
            player.sendSystemMessage(Component.literal(WarpState.get(player).toString()));
            return 1;
        }
        if (eventName.equals("purge")) {
            // Pending tasks are cancelled before the state is replaced by an empty tag and the
            // client is told to clear its visuals.
            WarpTasks.cancel(player);
            player.setData(WarpState.STATE.attachmentType, new CompoundTag());
            WarpPackets.send(player, "clear", 0, 0, 0, 0);
            return 1;
        }
        // Stays -1 when no level suffix was stripped. For "blood2", the full name is not found, so
        // level = '2' - '0' = 2 and "blood" is looked up. Only a trailing 1 or 2 is stripped, and
        // only after the full name has failed to match.
        int level = -1;
        WarpEvents.Event found = WarpEvents.find(eventName);
        if (found == null && (eventName.endsWith("1") || eventName.endsWith("2"))) {
            level = eventName.charAt(eventName.length() - 1) - '0';
            found = WarpEvents.find(eventName.substring(0, eventName.length() - 1));
        }
        if (found != null) return WarpSystem.start(player, found, level, WarpSystem.stored(player), 0) ? 1 : 0;
        return 0;
    }
}
