// Stand-in for NeoForge's ConfigurationScreen, written from this mod's calls.
package net.neoforged.neoforge.client.gui;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.fml.ModContainer;

public class ConfigurationScreen extends Screen {
  public final ModContainer mod;
  public final Screen parent;
  public ConfigurationScreen(ModContainer mod, Screen parent) { super(Component.translatable(mod.getModId() + ".configuration.title")); this.mod = mod; this.parent = parent; }
}
