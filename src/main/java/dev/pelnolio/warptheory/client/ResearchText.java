/*
 * Registers a Thaumonomicon text argument source under warptheory:item_action. It resolves
 * arguments of the form "<item id>#<path>" to numbers read from that item's registered action
 * definition.
 */
package dev.pelnolio.warptheory.client;

import dev.pelnolio.thaumcraft.api.Registration;
import dev.pelnolio.thaumcraft.api.client.ThaumonomiconApi;
import dev.pelnolio.thaumcraft.api.client.ThaumonomiconTextContext;
import dev.pelnolio.warptheory.ItemActionDefinition;
import dev.pelnolio.warptheory.ItemActions;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/** Supplies Thaumonomicon text arguments from the registered item actions. */
final class ResearchText {
  private static Registration registration;

  private ResearchText() { }

  static void register() {
    registration = ThaumonomiconApi.registerTextArgumentSource(
        ResourceLocation.parse("warptheory:item_action"),
        ResearchText::value);
  }

  /**
   * Example: "warptheory:pure_tear#use/duration_ticks" returns the use duration. Without a '#',
   * indexOf gives -1 and substring(0, -1) throws. An item with no definition yields null. A
   * missing use, start or worn section makes orElseThrow throw NoSuchElementException.
   */
  private static Object value(ThaumonomiconTextContext context, String argument) {
    int separator = argument.indexOf('#');
    ResourceLocation itemId = ResourceLocation.parse(argument.substring(0, separator));
    if (!BuiltInRegistries.ITEM.containsKey(itemId))
      throw new IllegalArgumentException("Unknown item: " + itemId);
    ItemActionDefinition definition = ItemActions.definition(BuiltInRegistries.ITEM.get(itemId));
    if (definition == null) return null;
    String path = argument.substring(separator + 1);
    if (path.equals("use/duration_ticks"))
      return definition.use().orElseThrow().duration();
    if (path.startsWith("use/on_finish/"))
      return definition.use().orElseThrow().finish().number(path.substring(14));
    if (path.startsWith("use/on_start/"))
      return definition.use().orElseThrow().start().orElseThrow().number(path.substring(13));
    if (path.startsWith("worn/behavior/"))
      return definition.worn().orElseThrow().behavior().number(path.substring(14));
    throw new IllegalArgumentException("Unsupported item action path: " + path);
  }
}
