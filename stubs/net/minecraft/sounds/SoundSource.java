// Stand-in for Minecraft's SoundSource, written from this mod's calls.
package net.minecraft.sounds;

/**
 * Lacks Minecraft's MUSIC, RECORDS, WEATHER, AMBIENT and VOICE.
 */
public enum SoundSource { MASTER, HOSTILE, NEUTRAL, PLAYERS, BLOCKS }
