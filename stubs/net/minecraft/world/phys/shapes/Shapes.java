// Stand-in for Minecraft's Shapes, written from this mod's calls.
package net.minecraft.world.phys.shapes;

public final class Shapes {
    public static VoxelShape empty() { return new VoxelShape(0); }
    public static VoxelShape block() { return new VoxelShape(1); }

    private Shapes() {
    }
}
