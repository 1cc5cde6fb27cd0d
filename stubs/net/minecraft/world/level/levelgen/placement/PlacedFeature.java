// Stand-in for Minecraft.
package net.minecraft.world.level.levelgen.placement;

import net.minecraft.core.*;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.*;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.feature.OreFeature;

public record PlacedFeature(Holder<?> feature, int count, int minY, int maxY) {
    public void place(WorldGenLevel level, ChunkGenerator generator, RandomSource random, ChunkPos chunk) {
        for (int i = 0; i < count; i++) {
            // A fixed count, spread and uniform height take the place of Minecraft's list of
            // placement modifiers.
            BlockPos pos = new BlockPos((chunk.x() << 4) + random.nextInt(16), minY + random.nextInt(maxY - minY + 1),
                    (chunk.z() << 4) + random.nextInt(16));
            ((OreFeature) feature.value()).place(level, generator, random, pos);
        }
    }
}
