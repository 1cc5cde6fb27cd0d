// Stand-in for Minecraft.
package net.minecraft.world.level;

public interface LevelHeightAccessor {
    int minY();

    int height();
}
