/*
 * Drives the /warptheory command through Boot: starting events by bare or namespaced name, forcing
 * a level with a trailing digit, print and purge, tab completion, and who may run it. The asserted
 * values are the command's result counts, 1 where it ran and 0 where it was refused.
 */
package dev.pelnolio.warptheory;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.brigadier.suggestion.Suggestion;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.world.level.GameType;

import org.junit.jupiter.api.Test;

class CommandTest {
    @Test
    void commandStartsBuiltInAndNamespacedEventsAndForcesLevels() {
        Boot boot = new Boot(0);
        assertEquals(1, boot.command("/warptheory blink"));
        // blink queues a blink/step task with 3 repeats remaining.
        assertEquals(3, boot.remaining("blink/step"));
        assertEquals(1, boot.command("/warptheory warptheory:tongue"));
        assertTrue(WarpState.get(boot.player).getInt("tongue") >= 3);
        // A second Boot gives a fresh server and player, so the first player's tongue state does
        // not affect the checks that follow.
        Boot forced = new Boot(0);
        assertEquals(1, forced.command("/warptheory bats2"));
        // bats2 forces level 2, which queues 8 bats/spawn repeats, while bats3 is refused, and so
        // is an unknown name.
        assertEquals(8, forced.remaining("bats/spawn"));
        assertEquals(0, forced.command("/warptheory bats3"));
        assertEquals(0, forced.command("/warptheory nosuch"));
        assertEquals(1, forced.command("/warptheory print"));
        // A player with no warp state prints as "{}".
        assertEquals("{}", forced.player.messages.get(forced.player.messages.size() - 1).getString());
    }

    @Test
    void purgeCancelsTasksEmptiesStateAndClearsTheClient() {
        Boot boot = new Boot(0);
        boot.command("/warptheory rain");
        boot.command("/warptheory ears");
        boot.tick(5);
        // rain and ears put particles on the client within five ticks.
        assertFalse(Minecraft.getInstance().level.particles.isEmpty());
        assertEquals(1, boot.command("/warptheory purge"));
        assertTrue(WarpTasks.queue(boot.server).getEventsIds().isEmpty());
        assertTrue(WarpState.get(boot.player).isEmpty());
        Minecraft.getInstance().level.particles.clear();
        boot.tick(10);
        // After the purge and a manual clear, ten more ticks add no particles, so the purge also
        // stopped the client-side effects.
        assertTrue(Minecraft.getInstance().level.particles.isEmpty());
    }

    @Test
    void suggestionsListPrintPurgeAndEveryEvent() {
        Boot boot = new Boot();
        var dispatcher = boot.server.getCommands().getDispatcher();
        var texts = dispatcher.getCompletionSuggestions(dispatcher.parse("warptheory ", boot.player.createCommandSourceStack())).join()
                .getList().stream().map(Suggestion::getText).toList();
        assertTrue(texts.containsAll(java.util.List.of("print", "purge", "warptheory:blink", "warptheory:wand_drain")), texts.toString());
        // Completion offers every registered event plus print and purge, and nothing else.
        assertEquals(WarpEvents.all().size() + 2, texts.size());
    }

    @Test
    void permissionNeedsLevelTwoOrCreativeAndThePlayerArgumentNeedsLevelTwo() {
        Boot boot = new Boot();
        var commands = boot.server.getCommands();
        // At permission level 0 a survival player is refused, while a creative player may run
        // print without a target.
        assertEquals(0, commands.performPrefixedCommand(new CommandSourceStack(boot.server, boot.player, 0), "/warptheory print"));
        boot.player.setGameMode(GameType.CREATIVE);
        assertEquals(1, commands.performPrefixedCommand(new CommandSourceStack(boot.server, boot.player, 0), "/warptheory print"));
        assertEquals(0, commands.performPrefixedCommand(new CommandSourceStack(boot.server, boot.player, 0), "/warptheory print Player"));
        // Naming a target player needs level 2, which a source with no entity has here.
        assertEquals(1, commands.performPrefixedCommand(new CommandSourceStack(boot.server, null, 2), "/warptheory print Player"));
    }
}
