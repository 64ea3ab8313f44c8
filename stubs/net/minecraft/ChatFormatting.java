// Stand-in for Minecraft's ChatFormatting, written from this mod's calls.
package net.minecraft;

public enum ChatFormatting { DARK_PURPLE, ITALIC, RED, GRAY }
