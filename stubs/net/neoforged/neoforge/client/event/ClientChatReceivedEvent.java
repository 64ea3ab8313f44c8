// Stand-in for NeoForge's ClientChatReceivedEvent, written from this mod's calls.
package net.neoforged.neoforge.client.event;

import java.util.UUID;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.PlayerChatMessage;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public class ClientChatReceivedEvent extends Event implements ICancellableEvent {
  private Component message;
  public ClientChatReceivedEvent(Component message) { this.message = message; }
  public Component getMessage() { return message; }
  public void setMessage(Component message) { this.message = message; }

  public static class Player extends ClientChatReceivedEvent {
    private final PlayerChatMessage playerChatMessage;
    public Player(Component message, PlayerChatMessage playerChatMessage) { super(message); this.playerChatMessage = playerChatMessage; }
    public PlayerChatMessage getPlayerChatMessage() { return playerChatMessage; }
  }
}
