// Stand-in for Minecraft.
package net.minecraft.util;

import net.minecraft.world.level.levelgen.WorldgenRandom;

public interface RandomSource {
    int nextInt(int bound);
    float nextFloat();
    /**
     * Gives a WorldgenRandom here, where Minecraft gives a LegacyRandomSource.
     */
    static RandomSource create(long seed) { return new WorldgenRandom(seed); }
}
