// Stand-in for Minecraft's EntityDataSerializers, written from this mod's calls.
package net.minecraft.network.syncher;

public final class EntityDataSerializers {
    /**
     * These are empty markers with no codec, unlike Minecraft's serializers.
     */
    public static final EntityDataSerializer<String> STRING = new EntityDataSerializer<>() { };
    public static final EntityDataSerializer<Integer> INT = new EntityDataSerializer<>() { };
    public static final EntityDataSerializer<Boolean> BOOLEAN = new EntityDataSerializer<>() { };

    private EntityDataSerializers() {
    }
}
