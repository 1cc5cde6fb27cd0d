/*
 * Keeps a fixed, immutable table of ore placed features with their dimension, step, vein size and
 * discard chance, and the record each predicted ore block is reported in; features() returns that
 * same list on every call, and Example feeds each entry's dimension and name to FeatureIndices.
 */
package name.modid.client.ore;

import java.util.List;

/** VeinSim's table of vanilla's ore placed features, and the ore blocks it predicts. */
public final class OrePredictor {
    private OrePredictor() {}

    /**
     * Separate from StructureKind.Dim; the two enums are not interchangeable where a signature
     * names one of them.
     */
    public enum Dim { OVERWORLD, NETHER }

    /** A vanilla ore placed feature, its step, vein size and air-exposure discard chance. */
    public record OreSubFeature(Dim dim, String placed, int step, int size, float discardChance) {}

    /** A predicted ore block, its vein's origin and index. */
    public record PredictedOre(int x, int y, int z, OreType type, int originX, int originY, int originZ, int vein) {}

    /**
     * A discard chance of 1 drops every air-exposed block of the vein, 0 drops none.
     */
    private static final List<OreSubFeature> FEATURES = List.of(
            new OreSubFeature(Dim.OVERWORLD, "ore_iron_upper", 6, 9, 0),
            new OreSubFeature(Dim.OVERWORLD, "ore_iron_middle", 6, 9, 0),
            new OreSubFeature(Dim.OVERWORLD, "ore_iron_small", 6, 4, 0),
            new OreSubFeature(Dim.OVERWORLD, "ore_copper", 6, 10, 0),
            new OreSubFeature(Dim.OVERWORLD, "ore_copper_large", 6, 20, 0),
            new OreSubFeature(Dim.NETHER, "ore_gold_nether", 7, 10, 0),
            new OreSubFeature(Dim.NETHER, "ore_quartz_nether", 7, 14, 0),
            new OreSubFeature(Dim.NETHER, "ore_ancient_debris_large", 7, 3, 1));

    public static List<OreSubFeature> features() {
        return FEATURES;
    }
}
