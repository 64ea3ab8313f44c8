// Stand-in for Minecraft's PlayerChatMessage, written from this mod's calls.
package net.minecraft.network.chat;

import java.util.UUID;

/**
 * Holds only sender and text, with no signature data.
 */
public record PlayerChatMessage(UUID sender, String content) {
    public static PlayerChatMessage unsigned(UUID sender, String content) { return new PlayerChatMessage(sender, content); }
}
