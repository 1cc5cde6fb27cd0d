// Stand-in for Minecraft: a dimension's generator: its features' order per step, and biome decoration.
package net.minecraft.world.level.chunk;

import java.util.List;
import java.util.function.Supplier;
import net.minecraft.world.level.*;
import net.minecraft.world.level.biome.*;
import net.minecraft.world.level.levelgen.*;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;

public abstract class ChunkGenerator {
    private final BiomeSource biomeSource;
    private final Supplier<List<FeatureSorter.StepFeatureData>> featuresPerStep;

    protected ChunkGenerator(BiomeSource biomeSource) {
        this.biomeSource = biomeSource;
        List<FeatureSorter.StepFeatureData> steps = FeatureSorter.buildFeaturesPerStep(biomeSource.possibleBiomes());
        featuresPerStep = () -> steps;
    }

    public BiomeSource getBiomeSource() { return biomeSource; }

    /** Each feature of the biome at the chunk's centre, with a random seeded for its index and step. */
    public void applyBiomeDecoration(WorldGenLevel level, ChunkAccess chunk, RandomState state) {
        ChunkPos pos = chunk.getPos();
        // Only the centre biome decides here; Minecraft gathers the biomes of the chunk and its
        // neighbours, and also places structures in each step.
        Biome biome = biomeSource.getNoiseBiome(pos.x() << 2 | 2, 0, pos.z() << 2 | 2, state).value();
        WorldgenRandom random = new WorldgenRandom(0);
        long decorationSeed = random.setDecorationSeed(state.seed(), pos.x() << 4, pos.z() << 4);
        List<FeatureSorter.StepFeatureData> steps = featuresPerStep.get();
        for (int step = 0; step < steps.size(); step++) {
            List<PlacedFeature> features = steps.get(step).features();
            for (int i = 0; i < features.size(); i++) {
                if (!biome.getGenerationSettings().hasFeature(features.get(i))) continue;
                random.setFeatureSeed(decorationSeed, i, step);
                features.get(i).place(level, this, random, pos);
            }
        }
    }
}
