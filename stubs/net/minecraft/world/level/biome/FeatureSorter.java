// Stand-in for Minecraft.
package net.minecraft.world.level.biome;

import java.util.*;
import net.minecraft.core.Holder;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;

public final class FeatureSorter {
    public record StepFeatureData(List<PlacedFeature> features) {}

    /** A plain ordered union per step: the biomes in order, each one's features in its own order. */
    public static List<StepFeatureData> buildFeaturesPerStep(Collection<Holder<Biome>> biomes) {
        List<StepFeatureData> steps = new ArrayList<>();
        for (int step = 0; step < BiomeGenerationSettings.STEPS; step++) {
            Set<PlacedFeature> union = new LinkedHashSet<>();
            // Conflicting orders between biomes pass silently, where Minecraft's sorter throws.
            for (Holder<Biome> biome : biomes) union.addAll(biome.value().getGenerationSettings().features().get(step));
            steps.add(new StepFeatureData(List.copyOf(union)));
        }
        return steps;
    }
}
