// Stand-in for FML's ModConfig, written from this mod's calls.
package net.neoforged.fml.config;

public final class ModConfig {
    public enum Type { COMMON, CLIENT, SERVER, STARTUP }
}
