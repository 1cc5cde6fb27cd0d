// Stand-in for Minecraft.
package net.minecraft.world.level.biome;

import java.util.List;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;

public record BiomeGenerationSettings(List<List<PlacedFeature>> features) {
    public static final int STEPS = 11;

    public boolean hasFeature(PlacedFeature feature) {
        return features.stream().anyMatch(step -> step.contains(feature));
    }
}
