// Stand-in for the gameplay API's FireBatApi, written from this mod's calls.
package dev.pelnolio.thaumcraft.api.entity;

import dev.pelnolio.thaumcraft.api.ThaumcraftContent;
import net.minecraft.world.entity.ambient.Bat;
import net.minecraft.world.level.Level;

public final class FireBatApi {
    public static final class FireBat extends Bat {
        public final boolean devil, explosive;
        FireBat(Level level, boolean devil, boolean explosive) { super(ThaumcraftContent.FIRE_BAT, level); this.devil = devil; this.explosive = explosive; }
    }
    private FireBatApi() { }

    public static FireBat create(Level level, boolean devil, boolean explosive) { return new FireBat(level, devil, explosive); }
}
