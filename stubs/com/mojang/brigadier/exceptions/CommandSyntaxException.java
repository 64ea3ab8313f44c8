// Stand-in for Mojang Brigadier's CommandSyntaxException, written from this mod's calls.
package com.mojang.brigadier.exceptions;

/**
 * Carries only a message, without Brigadier's exception type, input and cursor context.
 */
public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) { super(message); }
}
