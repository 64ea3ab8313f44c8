// Stand-in for Minecraft's Commands, written from this mod's calls.
package net.minecraft.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.List;

import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.GameType;
import net.neoforged.fml.ModContainer;

public final class Commands {
    public static final int LEVEL_GAMEMASTERS = 2;
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    /** The vanilla commands the example host uses: /reload (config files, then the data), /time set day|night|ticks and /gamemode survival|creative [player]. */
    public Commands() {
        dispatcher.register(literal("reload").requires(source -> source.hasPermission(2)).executes(context -> {
            ModContainer.reloadConfigs();
            context.getSource().getServer().reloadResources();
            return 1;
        }));
        // Accepts only a plain integer, where Minecraft's time argument also takes units such as
        // 1d, 20s or 3t.
        ArgumentType<Integer> ticks = reader -> {
            int start = reader.getCursor();
            while (reader.canRead() && reader.peek() != ' ') reader.skip();
            try {
                return Integer.parseInt(reader.getString().substring(start, reader.getCursor()));
            } catch (NumberFormatException e) {
                reader.setCursor(start);
                throw new CommandSyntaxException("Invalid time");
            }
        };
        dispatcher.register(literal("time").requires(source -> source.hasPermission(2)).then(literal("set")
                .then(literal("day").executes(context -> setTime(context.getSource(), 1000)))
                .then(literal("night").executes(context -> setTime(context.getSource(), 13000)))
                .then(argument("time", ticks).executes(context -> setTime(context.getSource(), context.getArgument("time", Integer.class))))));
        LiteralArgumentBuilder<CommandSourceStack> gamemode = literal("gamemode").requires(source -> source.hasPermission(2));
        // Only survival and creative are registered, where Minecraft also has adventure and
        // spectator and accepts several target players.
        for (GameType mode : List.of(GameType.SURVIVAL, GameType.CREATIVE))
            gamemode.then(literal(mode.name().toLowerCase()).executes(context -> setGameMode(context.getSource().getPlayerOrException(), mode))
                    .then(argument("player", EntityArgument.player()).executes(context -> setGameMode(EntityArgument.getPlayer(context, "player"), mode))));
        dispatcher.register(gamemode);
    }

    private static int setGameMode(ServerPlayer player, GameType mode) {
        player.setGameMode(mode);
        // Prints to standard output, where Minecraft reports the change to the command source and
        // the player.
        System.out.println("[gamemode] " + player.getGameProfile().getName() + " set to " + mode.name().toLowerCase());
        return 1;
    }

    private static int setTime(CommandSourceStack source, int time) {
        for (ServerLevel level : source.getServer().getAllLevels()) level.setDayTime(time);
        System.out.println("[time] set to " + time);
        return time;
    }

    public static LiteralArgumentBuilder<CommandSourceStack> literal(String name) { return LiteralArgumentBuilder.literal(name); }
    public static <T> RequiredArgumentBuilder<CommandSourceStack, T> argument(String name, ArgumentType<T> type) { return RequiredArgumentBuilder.argument(name, type); }

    public CommandDispatcher<CommandSourceStack> getDispatcher() { return dispatcher; }

    public int performPrefixedCommand(CommandSourceStack source, String command) {
        String input = command.startsWith("/") ? command.substring(1) : command;
        try {
            return dispatcher.execute(input, source);
        } catch (CommandSyntaxException e) {
            source.sendFailure(Component.literal(e.getMessage()));
            return 0;
        }
    }
}
