// Stand-in for NeoForge's ClientChatReceivedEvent, written from this mod's calls.
package net.neoforged.neoforge.client.event;

import java.util.UUID;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.PlayerChatMessage;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public class ClientChatReceivedEvent extends Event implements ICancellableEvent {
  private Component message;
  private final UUID sender;
  public ClientChatReceivedEvent(Component message, UUID sender) { this.message = message; this.sender = sender; }
  public Component getMessage() { return message; }
  public void setMessage(Component message) { this.message = message; }
  public UUID getSender() { return sender; }

  public static class Player extends ClientChatReceivedEvent {
    private final PlayerChatMessage playerChatMessage;
    public Player(Component message, PlayerChatMessage playerChatMessage, UUID sender) { super(message, sender); this.playerChatMessage = playerChatMessage; }
    public PlayerChatMessage getPlayerChatMessage() { return playerChatMessage; }
  }
}
