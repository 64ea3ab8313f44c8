// Stand-in for Minecraft's BooleanProperty, written from this mod's calls.
package net.minecraft.world.level.block.state.properties;

public final class BooleanProperty extends Property<Boolean> {
    private BooleanProperty(String name) { super(name, Boolean::valueOf); }

    public static BooleanProperty create(String name) { return new BooleanProperty(name); }
}
