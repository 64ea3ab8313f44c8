// Stand-in for Minecraft's IntegerProperty, written from this mod's calls.
package net.minecraft.world.level.block.state.properties;

public final class IntegerProperty extends Property<Integer> {
    public final int min, max;

    /**
     * Unlike vanilla, this stub does not check min and max.
     */
    private IntegerProperty(String name, int min, int max) { super(name, Integer::valueOf); this.min = min; this.max = max; }

    public static IntegerProperty create(String name, int min, int max) { return new IntegerProperty(name, min, max); }
}
