// Stand-in for Minecraft.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;

public interface WorldGenLevel {
    Block getBlockState(BlockPos pos);
    /**
     * Minecraft's setBlock also takes update flags and returns a success boolean.
     */
    void setBlock(BlockPos pos, Block block);
}
