// Stand-in for Minecraft: a dimension of a world; it is its own chunk source, and generates a chunk on request.
package net.minecraft.server.level;

import net.minecraft.core.RegistryAccess;
import net.minecraft.world.level.*;
import net.minecraft.world.level.biome.*;
import net.minecraft.world.level.chunk.*;
import net.minecraft.world.level.levelgen.*;
import net.minecraft.world.level.levelgen.blending.Blender;

public class ServerLevel {
    private final RegistryAccess registryAccess;
    private final long seed;
    private final NoiseBasedChunkGenerator generator;

    public ServerLevel(RegistryAccess registryAccess, long seed, NoiseBasedChunkGenerator generator) {
        this.registryAccess = registryAccess;
        this.seed = seed;
        this.generator = generator;
    }

    public RegistryAccess registryAccess() { return registryAccess; }
    public ServerLevel getChunkSource() { return this; }
    public NoiseBasedChunkGenerator getGenerator() { return generator; }

    /**
     * Generates a fresh chunk on every call, with no cache or saved chunks, where Minecraft's
     * chunk source returns chunks it already holds.
     */
    public ChunkAccess getChunk(int x, int z) {
        RandomState state = new RandomState(seed);
        ProtoChunk chunk = new ProtoChunk(new ChunkPos(x, z), UpgradeData.EMPTY, generator.generatorSettings().value().noiseSettings(),
                PalettedContainerFactory.create(registryAccess), null);
        BiomeSource biomes = generator.getBiomeSource();
        BiomeManager manager = new BiomeManager((qx, qy, qz) -> biomes.getNoiseBiome(qx, qy, qz, state), BiomeManager.obfuscateSeed(seed));
        generator.buildTerrain(chunk, Blender.empty(), state, new StructureManager(this, null, null), manager, null, biomes.possibleBiomes()).join();
        generator.applyBiomeDecoration(chunk, chunk, state);
        return chunk;
    }
}
