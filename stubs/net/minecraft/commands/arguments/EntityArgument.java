// Stand-in for Minecraft's EntityArgument (player names and @s/@p only), written from this mod's calls.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;

public final class EntityArgument implements ArgumentType<String> {
    public static EntityArgument player() { return new EntityArgument(); }

    @Override public String parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        while (reader.canRead() && reader.peek() != ' ') reader.skip();
        if (start == reader.getCursor()) throw new CommandSyntaxException("Expected a player");
        return reader.getString().substring(start, reader.getCursor());
    }

    public static ServerPlayer getPlayer(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        String selector = context.getArgument(name, String.class);
        CommandSourceStack source = context.getSource();
        // @p takes the first listed player, not Minecraft's nearest to the source, and other
        // selectors such as @a are looked up as player names, so they fail.
        ServerPlayer player = selector.equals("@s") && source.getEntity() instanceof ServerPlayer self ? self
                : selector.equals("@p") ? source.getServer().getPlayerList().getPlayers().stream().findFirst().orElse(null)
                : source.getServer().getPlayerList().getPlayerByName(selector);
        if (player == null) throw new CommandSyntaxException("No player was found");
        return player;
    }
}
