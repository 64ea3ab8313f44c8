// Stand-in for Minecraft's BlockBehaviour, written from this mod's calls.
package net.minecraft.world.level.block.state;

import java.util.function.ToIntFunction;

public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) { this.properties = properties; }

    public static class Properties {
        public boolean hasCollision = true, canOcclude = true, isAir, liquid, lootTable = true;
        public float destroyTime, explosionResistance;
        public ToIntFunction<BlockState> lightEmission = state -> 0;

        public static Properties of() { return new Properties(); }
        public Properties strength(float destroyTime, float explosionResistance) { this.destroyTime = destroyTime; this.explosionResistance = explosionResistance; return this; }
        public Properties noCollission() { hasCollision = false; canOcclude = false; return this; }
        public Properties noOcclusion() { canOcclude = false; return this; }
        public Properties noLootTable() { lootTable = false; return this; }
        public Properties lightLevel(ToIntFunction<BlockState> light) { lightEmission = light; return this; }
        /**
         * Here air() and liquid() also call noCollission(), whereas vanilla's setters only set
         * their flag.
         */
        public Properties air() { isAir = true; return noCollission(); }
        public Properties liquid() { liquid = true; return noCollission(); }
    }
}
