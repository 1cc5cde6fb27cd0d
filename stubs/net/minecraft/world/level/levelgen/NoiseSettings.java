// Stand-in for Minecraft.
package net.minecraft.world.level.levelgen;

import net.minecraft.world.level.LevelHeightAccessor;

public record NoiseSettings(int minY, int height) implements LevelHeightAccessor {
    /**
     * Returns itself unclamped, where Minecraft clamps to the level's height range.
     */
    public NoiseSettings clampToHeightAccessor(LevelHeightAccessor level) { return this; }
}
