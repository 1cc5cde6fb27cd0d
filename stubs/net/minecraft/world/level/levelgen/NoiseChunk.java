// Stand-in for Minecraft.
package net.minecraft.world.level.levelgen;

public record NoiseChunk(RandomState state, NoiseSettings settings) implements AutoCloseable {
    @Override
    public void close() {}
}
