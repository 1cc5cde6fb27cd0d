// Stand-in for Minecraft: the terrain generator, with a plain seeded fill.
package net.minecraft.world.level.levelgen;

import java.util.*;
import java.util.concurrent.*;
import net.minecraft.core.*;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.biome.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.chunk.*;
import net.minecraft.world.level.levelgen.blending.Blender;
import net.minecraft.world.level.levelgen.material.rule.MaterialRule;

public class NoiseBasedChunkGenerator extends ChunkGenerator {
    private final Holder<NoiseGeneratorSettings> settings;

    public NoiseBasedChunkGenerator(BiomeSource biomeSource, Holder<NoiseGeneratorSettings> settings) {
        super(biomeSource);
        this.settings = settings;
    }

    public Holder<NoiseGeneratorSettings> generatorSettings() { return settings; }

    public CompletableFuture<ChunkAccess> buildTerrain(ChunkAccess chunk, Blender blender, RandomState state,
            StructureManager structures, BiomeManager biomes, Executor executor, Set<Holder<Biome>> possible) {
        NoiseGeneratorSettings s = settings.value();
        NoiseSettings area = s.noiseSettings().clampToHeightAccessor(chunk.getHeightAccessorForGeneration());
        try (NoiseChunk noise = createNoiseChunk(chunk, structures, blender, state, area)) {
            doFill(noise, chunk);
            buildSurface(chunk, noise, state, biomes, possible, s.materialRule().value());
        }
        // Finishes on the calling thread, and the executor is never used, unlike Minecraft, which
        // runs terrain filling as an asynchronous task.
        return CompletableFuture.completedFuture(chunk);
    }

    private NoiseChunk createNoiseChunk(ChunkAccess chunk, StructureManager structures, Blender blender,
                                        RandomState state, NoiseSettings area) { return new NoiseChunk(state, area); }

    private ChunkAccess doFill(NoiseChunk noise, ChunkAccess chunk) {
        int x0 = chunk.getPos().x() << 4, z0 = chunk.getPos().z() << 4;
        NoiseSettings area = noise.settings();
        for (int x = x0; x < x0 + 16; x++)
            for (int z = z0; z < z0 + 16; z++) {
                // Surface height is a seeded pick from 60 to 68 for each column, where Minecraft
                // samples density noise and places aquifers.
                int surface = 60 + noise.state().at(x, z, 0).nextInt(9);
                for (int y = area.minY(); y < area.minY() + area.height(); y++)
                    chunk.setBlock(new BlockPos(x, y, z), y > surface ? Blocks.AIR : y < 0 ? Blocks.DEEPSLATE : Blocks.STONE);
            }
        // One to three small ore blobs per chunk, where Minecraft shapes its large copper and iron
        // veins from noise.
        Random random = noise.state().at(chunk.getPos().x(), chunk.getPos().z(), 2);
        for (int n = 1 + random.nextInt(3); n > 0; n--) {
            boolean copper = random.nextBoolean();
            BlockPos centre = new BlockPos(x0 + 2 + random.nextInt(12),
                    copper ? 2 + random.nextInt(47) : -58 + random.nextInt(49), z0 + 2 + random.nextInt(12));
            Block ore = copper ? Blocks.COPPER_ORE : Blocks.DEEPSLATE_IRON_ORE;
            Block raw = copper ? Blocks.RAW_COPPER_BLOCK : Blocks.RAW_IRON_BLOCK;
            for (int dx = -2; dx <= 2; dx++)
                for (int dy = -2; dy <= 2; dy++)
                    for (int dz = -2; dz <= 2; dz++)
                        if (dx * dx + dy * dy + dz * dz <= 4 && random.nextInt(3) > 0)
                            chunk.setBlock(centre.offset(dx, dy, dz), random.nextInt(6) == 0 ? raw : ore);
        }
        return chunk;
    }

    /** Bare terrain keeps no surface layer in this stand-in. */
    private void buildSurface(ChunkAccess chunk, NoiseChunk noise, RandomState state, BiomeManager biomes,
                              Set<Holder<Biome>> possible, MaterialRule rule) {}
}
