// Stand-in for Minecraft.
package net.minecraft.world.level.chunk;

import java.util.Arrays;
import java.util.function.Predicate;
import net.minecraft.world.level.block.*;

public class LevelChunkSection {
    private final Block[] states = new Block[4096];
    public LevelChunkSection() { Arrays.fill(states, Blocks.AIR); }
    public Block getBlockState(int x, int y, int z) { return states[y << 8 | z << 4 | x]; }
    public void setBlockState(int x, int y, int z, Block state) { states[y << 8 | z << 4 | x] = state; }
    public boolean hasOnlyAir() { return !maybeHas(state -> state != Blocks.AIR); }
    /**
     * Exact scan here, whereas Minecraft checks the palette and may report false positives.
     */
    public boolean maybeHas(Predicate<Block> test) { return Arrays.stream(states).anyMatch(test); }
}
