// Stand-in for Minecraft's Screen, written from this mod's calls.
package net.minecraft.client.gui.screens;

import net.minecraft.network.chat.Component;

public class Screen {
  /**
   * The title is dropped here; Minecraft's Screen keeps it.
   */
  protected Screen(Component title) { }
}
