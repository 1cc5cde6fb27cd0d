// Stand-in for Minecraft.
package net.minecraft.world.level.biome;

import net.minecraft.core.Holder;

public record BiomeManager(NoiseBiomeSource noiseBiomeSource, long biomeZoomSeed) {
    /**
     * A plain multiply-add here, where Minecraft hashes the seed with SHA-256.
     */
    public static long obfuscateSeed(long seed) { return seed * 6364136223846793005L + 1442695040888963407L; }

    public interface NoiseBiomeSource {
        Holder<Biome> getNoiseBiome(int x, int y, int z);
    }
}
