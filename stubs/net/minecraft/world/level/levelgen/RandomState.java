// Stand-in for Minecraft.
package net.minecraft.world.level.levelgen;

import java.util.Random;

public record RandomState(long seed) {
    public Random at(int x, int z, int salt) {
        return new Random(seed ^ (x * 341873128712L + z * 132897987541L + salt * 0x5DEECE66DL));
    }
}
