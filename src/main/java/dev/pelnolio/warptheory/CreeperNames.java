/*
 * Builds creeper names from a name list loaded once from the mod's resources.
 */
package dev.pelnolio.warptheory;

import java.io.IOException;

import net.minecraft.util.RandomSource;

public final class CreeperNames {
    private static final NameGenerator NAMES = load();

    private static NameGenerator load() {
        try {
            return new NameGenerator("/assets/warptheory/names/normal.txt");
        } catch (IOException error) {
            throw new IllegalStateException(error);
        }
    }

    public static String next(RandomSource random) {
        // nextInt(3) returns 0 to 2, so compose is asked for 2, 3 or 4.
        return NAMES.compose(2 + random.nextInt(3));
    }

    private CreeperNames() {
    }
}
