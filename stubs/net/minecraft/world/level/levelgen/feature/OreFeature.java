// Stand-in for Minecraft.
package net.minecraft.world.level.levelgen.feature;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.chunk.ChunkGenerator;

public class OreFeature extends AbstractOreFeature {
    private final Block ore;

    public OreFeature(Block ore, int size, float discardChanceOnAirExposure) {
        super(size, discardChanceOnAirExposure);
        this.ore = ore;
    }

    public boolean place(WorldGenLevel level, ChunkGenerator generator, RandomSource random, BlockPos pos) {
        boolean placed = false;
        BlockPos p = pos;
        // A random walk of size() steps that ignores discardChanceOnAirExposure, where Minecraft
        // fills an ellipsoid blob and checks its target rules.
        for (int i = 0; i < size(); i++) {
            Block here = level.getBlockState(p);
            if (here == Blocks.STONE || here == Blocks.DEEPSLATE) {
                level.setBlock(p, ore);
                placed = true;
            }
            p = p.offset(random.nextInt(3) - 1, random.nextInt(3) - 1, random.nextInt(3) - 1);
        }
        return placed;
    }
}
