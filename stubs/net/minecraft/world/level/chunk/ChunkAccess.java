// Stand-in for Minecraft.
package net.minecraft.world.level.chunk;

import java.util.Arrays;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.Block;

public abstract class ChunkAccess implements WorldGenLevel {
    private final ChunkPos pos;
    private final LevelHeightAccessor height;
    private final LevelChunkSection[] sections;

    protected ChunkAccess(ChunkPos pos, LevelHeightAccessor height) {
        this.pos = pos;
        this.height = height;
        sections = new LevelChunkSection[height.height() >> 4];
        Arrays.setAll(sections, i -> new LevelChunkSection());
    }

    public ChunkPos getPos() { return pos; }
    public LevelChunkSection[] getSections() { return sections; }
    public int getMinY() { return height.minY(); }
    public LevelHeightAccessor getHeightAccessorForGeneration() { return height; }

    /**
     * Gives null outside the chunk's height or column, where Minecraft gives void air above and
     * below the chunk and masks x and z into it.
     */
    public Block getBlockState(BlockPos p) {
        LevelChunkSection s = section(p);
        return s == null ? null : s.getBlockState(p.getX() & 15, p.getY() & 15, p.getZ() & 15);
    }

    public void setBlock(BlockPos p, Block block) {
        LevelChunkSection s = section(p);
        if (s != null) s.setBlockState(p.getX() & 15, p.getY() & 15, p.getZ() & 15, block);
    }

    private LevelChunkSection section(BlockPos p) {
        int i = (p.getY() - getMinY()) >> 4;
        boolean inside = p.getX() >> 4 == pos.x() && p.getZ() >> 4 == pos.z() && i >= 0 && i < sections.length;
        return inside ? sections[i] : null;
    }
}
