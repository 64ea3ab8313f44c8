// Stand-in for Minecraft's AttributeInstance, written from this mod's calls.
package net.minecraft.world.entity.ai.attributes;

public final class AttributeInstance {
    private double baseValue;

    public AttributeInstance(double baseValue) { this.baseValue = baseValue; }

    public void setBaseValue(double value) { baseValue = value; }
    /**
     * This returns the base value only, whereas Minecraft adds modifiers.
     */
    public double getValue() { return baseValue; }
}
