// Stand-in for Minecraft.
package net.minecraft.world.level.levelgen.feature;

public abstract class AbstractOreFeature {
    private final int size;
    private final float discardChanceOnAirExposure;

    protected AbstractOreFeature(int size, float discardChanceOnAirExposure) {
        this.size = size;
        this.discardChanceOnAirExposure = discardChanceOnAirExposure;
    }

    public int size() { return size; }
    public float discardChanceOnAirExposure() { return discardChanceOnAirExposure; }
}
