// Stand-in for Minecraft.
package net.minecraft.world.level.biome;

import java.util.*;
import net.minecraft.core.Holder;
import net.minecraft.world.level.levelgen.RandomState;

public class BiomeSource {
    private final List<Holder<Biome>> biomes;
    public BiomeSource(List<Holder<Biome>> biomes) { this.biomes = biomes; }
    public Set<Holder<Biome>> possibleBiomes() { return new LinkedHashSet<>(biomes); }

    public Holder<Biome> getNoiseBiome(int x, int y, int z, RandomState state) {
        // A seeded random pick per 16 by 16 quart cell, where Minecraft samples climate noise.
        return biomes.get(state.at(x >> 4, z >> 4, 1).nextInt(biomes.size()));
    }
}
