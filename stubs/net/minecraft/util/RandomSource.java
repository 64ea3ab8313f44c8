// Stand-in for Minecraft's RandomSource, written from this mod's calls.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    int nextInt(int bound);
    int nextInt();
    long nextLong();
    boolean nextBoolean();
    float nextFloat();
    double nextDouble();

    static RandomSource create() { return create(new Random().nextLong()); }
    static RandomSource create(long seed) {
        Random random = new Random(seed);
        return new RandomSource() {
            @Override public int nextInt(int bound) {
                if (bound <= 0) throw new IllegalArgumentException("Bound must be positive");
                return random.nextInt(bound);
            }
            @Override public int nextInt() { return random.nextInt(); }
            @Override public long nextLong() { return random.nextLong(); }
            @Override public boolean nextBoolean() { return random.nextBoolean(); }
            @Override public float nextFloat() { return random.nextFloat(); }
            @Override public double nextDouble() { return random.nextDouble(); }
        };
    }
}
