// Stand-in for NeoForge's Dist, written from this mod's calls.
package net.neoforged.api.distmarker;

public enum Dist { CLIENT, DEDICATED_SERVER }
