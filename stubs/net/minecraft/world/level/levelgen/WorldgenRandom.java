// Stand-in for Minecraft.
package net.minecraft.world.level.levelgen;

import java.util.Random;
import net.minecraft.util.RandomSource;

public class WorldgenRandom extends Random implements RandomSource {
    private int count;
    public WorldgenRandom(long seed) { super(seed); }
    public int getCount() { return count; }
    @Override
    protected int next(int bits) {
        count++;
        return super.next(bits);
    }

    public long setDecorationSeed(long levelSeed, int minX, int minZ) {
        // Uses fixed multipliers, where Minecraft first draws both of them from a random seeded
        // with the level seed.
        long seed = minX * 341873128712L + minZ * 132897987541L ^ levelSeed;
        setSeed(seed);
        return seed;
    }

    public void setFeatureSeed(long decorationSeed, int index, int step) {
        setSeed(decorationSeed + index + 10000L * step);
    }
}
