// Stand-in for Minecraft's VoxelShape, written from this mod's calls.
package net.minecraft.world.phys.shapes;

import net.minecraft.core.Direction;

public record VoxelShape(double height) {
    /**
     * The two position arguments are ignored; Minecraft measures the shape at that position.
     */
    public double max(Direction.Axis axis, double first, double second) { return height <= 0 ? 0 : axis == Direction.Axis.Y ? height : 1; }
    public boolean isEmpty() { return height <= 0; }
}
