// Stand-in for Minecraft's built-in worldgen, built in code: biomes, ore placed features, the two generators.
package net.minecraft.data.registries;

import java.util.*;
import java.util.stream.Stream;
import com.mojang.serialization.Lifecycle;
import net.minecraft.core.*;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.levelgen.*;
import net.minecraft.world.level.levelgen.feature.*;
import net.minecraft.world.level.levelgen.material.rule.MaterialRule;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;

public final class VanillaRegistries {
    private static final MappedRegistry<PlacedFeature> PLACED = new MappedRegistry<>(Registries.PLACED_FEATURE, Lifecycle.experimental());
    private static final MappedRegistry<Biome> BIOMES = new MappedRegistry<>(Registries.BIOME, Lifecycle.experimental());
    private static final RegistryAccess ACCESS = new RegistryAccess(Stream.of(PLACED, BIOMES));
    private static final NoiseBasedChunkGenerator OVERWORLD, NETHER;

    static {
        OreFeature iron = new OreFeature(Blocks.IRON_ORE, 9, 0), gravel = new OreFeature(Blocks.GRAVEL, 33, 0);
        PlacedFeature dirt = placed("ore_dirt", new OreFeature(Blocks.DIRT, 33, 0), 2, 0, 160),
                gravelOre = placed("ore_gravel", gravel, 2, -64, 320),
                ironUpper = placed("ore_iron_upper", iron, 3, 80, 384),
                ironMiddle = placed("ore_iron_middle", iron, 3, -24, 56),
                ironSmall = placed("ore_iron_small", new OreFeature(Blocks.IRON_ORE, 4, 0), 3, -64, 72),
                copper = placed("ore_copper", new OreFeature(Blocks.COPPER_ORE, 10, 0), 4, -16, 112),
                copperLarge = placed("ore_copper_large", new OreFeature(Blocks.COPPER_ORE, 20, 0), 4, -16, 112),
                gravelNether = placed("ore_gravel_nether", gravel, 2, 5, 41),
                blackstone = placed("ore_blackstone", new OreFeature(Blocks.BLACKSTONE, 33, 0), 2, 5, 31),
                magma = placed("ore_magma", new OreFeature(Blocks.MAGMA_BLOCK, 33, 0), 4, 27, 36),
                soulSand = placed("ore_soul_sand", new OreFeature(Blocks.SOUL_SAND, 12, 0), 2, 0, 31),
                gold = placed("ore_gold_nether", new OreFeature(Blocks.NETHER_GOLD_ORE, 10, 0), 4, 10, 117),
                quartz = placed("ore_quartz_nether", new OreFeature(Blocks.NETHER_QUARTZ_ORE, 14, 0), 6, 10, 117),
                debris = placed("ore_ancient_debris_large", new OreFeature(Blocks.ANCIENT_DEBRIS, 3, 1), 1, 8, 24);
        OVERWORLD = generator(-64, 384, List.of(
                biome("plains", 6, dirt, gravelOre, ironUpper, ironMiddle, ironSmall, copper),
                biome("dripstone_caves", 6, dirt, gravelOre, ironUpper, ironMiddle, ironSmall, copper, copperLarge)));
        NETHER = generator(0, 128, List.of(
                biome("nether_wastes", 7, gravelNether, blackstone, magma, gold, quartz, debris),
                biome("soul_sand_valley", 7, gravelNether, blackstone, soulSand, magma, gold, quartz, debris)));
        PLACED.freeze();
        BIOMES.freeze();
    }

    /**
     * Always returns one shared RegistryAccess that holds only the placed-feature and biome
     * registries; Minecraft's createLookup builds a new lookup provider over every built-in
     * registry.
     */
    public static RegistryAccess createLookup() { return ACCESS; }

    public static NoiseBasedChunkGenerator generator(ResourceKey<Level> dimension) {
        return Level.NETHER.equals(dimension) ? NETHER : OVERWORLD;
    }

    private static PlacedFeature placed(String name, OreFeature feature, int count, int minY, int maxY) {
        PlacedFeature placed = new PlacedFeature(Holder.direct(feature), count, minY, maxY);
        PLACED.register(ResourceKey.create(Registries.PLACED_FEATURE, Identifier.withDefaultNamespace(name)), placed, RegistrationInfo.BUILT_IN);
        return placed;
    }

    private static Holder<Biome> biome(String name, int step, PlacedFeature... features) {
        List<List<PlacedFeature>> steps = new ArrayList<>();
        for (int i = 0; i < BiomeGenerationSettings.STEPS; i++) steps.add(i == step ? List.of(features) : List.of());
        return BIOMES.register(ResourceKey.create(Registries.BIOME, Identifier.withDefaultNamespace(name)),
                new Biome(new BiomeGenerationSettings(steps)), RegistrationInfo.BUILT_IN);
    }

    private static NoiseBasedChunkGenerator generator(int minY, int height, List<Holder<Biome>> biomes) {
        return new NoiseBasedChunkGenerator(new BiomeSource(biomes), Holder.direct(
                new NoiseGeneratorSettings(new NoiseSettings(minY, height), Holder.direct(new MaterialRule()))));
    }
}
