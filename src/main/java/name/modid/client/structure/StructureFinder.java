/*
 * Answers world-generation questions from VanillaRegistries alone, with no server: registryAccess
 * calls createLookup on every call and caches nothing, and the per-dimension noise generator also
 * comes from VanillaRegistries. featureSteps sorts the placed features of a dimension's possible
 * biomes into per-step lists, paired with a lookup by name and every biome, and dimensionView
 * binds a RandomState made from the seed into a biome resolver.
 */
package name.modid.client.structure;

import java.util.List;
import java.util.function.Function;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.registries.VanillaRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeManager;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.biome.FeatureSorter;
import net.minecraft.world.level.levelgen.NoiseBasedChunkGenerator;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;

/** The game's built-in registries, data and generators, read on the client without a server. */
public final class StructureFinder {
    private StructureFinder() {}

    public record FeatureSteps(List<FeatureSorter.StepFeatureData> steps, Function<String, PlacedFeature> byName,
                               List<Holder.Reference<Biome>> biomes) {}

    public record DimensionView(NoiseBasedChunkGenerator generator, RandomState randomState, BiomeSource biomeSource,
                                LevelHeightAccessor heightAccessor, BiomeManager.NoiseBiomeSource resolver) {}

    /**
     * lookups and fullRegistryAccess give the same kind of access as registryAccess, each from its
     * own createLookup call.
     */
    public static HolderLookup.Provider lookups() { return registryAccess(); }

    public static RegistryAccess registryAccess() { return VanillaRegistries.createLookup(); }

    public static RegistryAccess fullRegistryAccess() { return registryAccess(); }

    public static ResourceManager resourceManager() { return new ResourceManager(); }

    /**
     * Each call starts a new daemon thread, so a running task never keeps the JVM alive, and tasks
     * are neither queued nor limited in number.
     */
    public static void background(Runnable task) {
        Thread worker = new Thread(task, "VeinSim-Finder");
        worker.setDaemon(true);
        worker.start();
    }

    public static FeatureSteps featureSteps(StructureKind.Dim dim) {
        Registry<PlacedFeature> placed = registryAccess().lookupOrThrow(Registries.PLACED_FEATURE);
        // Names are taken in the minecraft namespace, so "ore_copper" finds minecraft:ore_copper;
        // an unknown name gives null rather than an exception.
        return new FeatureSteps(FeatureSorter.buildFeaturesPerStep(generator(dim).getBiomeSource().possibleBiomes()),
                name -> placed.get(ResourceKey.create(Registries.PLACED_FEATURE, Identifier.withDefaultNamespace(name)))
                        .map(Holder::value).orElse(null),
                registryAccess().lookupOrThrow(Registries.BIOME).listElements().toList());
    }

    public static DimensionView dimensionView(StructureKind.Dim dim, long seed) {
        NoiseBasedChunkGenerator generator = generator(dim);
        // A new RandomState on every call; the resolver lambda captures it and the biome source,
        // and takes the same 4-block cell coordinates as getNoiseBiome.
        RandomState state = new RandomState(seed);
        BiomeSource biomes = generator.getBiomeSource();
        return new DimensionView(generator, state, biomes, generator.generatorSettings().value().noiseSettings(),
                (x, y, z) -> biomes.getNoiseBiome(x, y, z, state));
    }

    private static NoiseBasedChunkGenerator generator(StructureKind.Dim dim) {
        return VanillaRegistries.generator(dim == StructureKind.Dim.NETHER ? Level.NETHER : Level.OVERWORLD);
    }
}
