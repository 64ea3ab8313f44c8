// Stand-in for Minecraft's VineBlock, written from this mod's calls.
package net.minecraft.world.level.block;

import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.Property;

public class VineBlock extends Block {
    private static final Map<Direction, BooleanProperty> FACES = new EnumMap<>(Direction.class);

    static {
        for (Direction direction : Direction.values())
            if (direction != Direction.DOWN) FACES.put(direction, BooleanProperty.create(direction.getName()));
    }

    public VineBlock(Properties properties) {
        super(properties.noCollission());
        Map<Property<?>, Comparable<?>> values = new LinkedHashMap<>();
        FACES.values().forEach(face -> values.put(face, false));
        registerDefaultState(new BlockState(this, Map.copyOf(values)));
    }

    public static BooleanProperty getPropertyForFace(Direction direction) { return FACES.get(direction); }

    /**
     * A face counts only when the neighbour's collision shape reaches a full block at its centre;
     * Minecraft tests face sturdiness and also keeps side faces hanging from a vine above.
     */
    @Override public boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        for (Map.Entry<Direction, BooleanProperty> face : FACES.entrySet()) {
            BlockPos neighbour = pos.relative(face.getKey());
            if (state.getValue(face.getValue()) && level.getBlockState(neighbour).getCollisionShape(level, neighbour).max(Direction.Axis.Y, 0.5, 0.5) >= 1) return true;
        }
        return false;
    }
}
