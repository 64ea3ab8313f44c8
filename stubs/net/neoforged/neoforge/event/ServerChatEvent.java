// Stand-in for NeoForge's ServerChatEvent, written from this mod's calls.
package net.neoforged.neoforge.event;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public class ServerChatEvent extends Event implements ICancellableEvent {
    private final ServerPlayer player;
    private Component message;

    /**
     * rawText is dropped here; NeoForge keeps it for getRawText.
     */
    public ServerChatEvent(ServerPlayer player, String rawText, Component message) { this.player = player; this.message = message; }
    public ServerPlayer getPlayer() { return player; }
    public Component getMessage() { return message; }
    public void setMessage(Component message) { this.message = message; }
}
