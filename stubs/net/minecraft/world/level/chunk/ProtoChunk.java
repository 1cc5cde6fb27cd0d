// Stand-in for Minecraft.
package net.minecraft.world.level.chunk;

import net.minecraft.world.level.*;

public class ProtoChunk extends ChunkAccess {
    /**
     * Keeps only the position and height, ignoring the other three arguments.
     */
    public ProtoChunk(ChunkPos pos, UpgradeData upgrade, LevelHeightAccessor height, PalettedContainerFactory containers,
                      Object blendingData) { super(pos, height); }
}
