/*
 * Checks TerrainSim's background cache for chunk (2,-3): veins gives null until a build finishes,
 * then the cached list for that seed, and asking for another seed drops it.
 */
package name.modid.client.ore;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import org.junit.jupiter.api.Test;

class TerrainSimTest {
    static List<OrePredictor.PredictedOre> await(long seed) throws InterruptedException {
        List<OrePredictor.PredictedOre> veins;
        while ((veins = TerrainSim.veins(seed, 2, -3)) == null) Thread.sleep(5);
        return veins;
    }

    @Test
    void veinsAreBuiltInTheBackgroundAndCachedForTheirSeed() throws Exception {
        TerrainSim.clear();
        // fresh is reset so that the assertion below shows this request set it.
        TerrainSim.fresh = false;
        assertNull(TerrainSim.veins(11, 2, -3));
        List<OrePredictor.PredictedOre> veins = await(11);
        assertTrue(TerrainSim.fresh);
        assertFalse(veins.isEmpty());
        for (OrePredictor.PredictedOre ore : veins) {
            assertEquals(2, ore.x() >> 4);
            assertEquals(-3, ore.z() >> 4);
            // Every predicted block must lie in the chunk and between y -64 and 56.
            assertTrue(ore.y() >= -64 && ore.y() <= 56, "y " + ore.y());
        }
        assertSame(veins, TerrainSim.veins(11, 2, -3));
        assertEquals(veins, TerrainSim.compute(11, 2, -3));
        assertNotEquals(veins, await(12));
        assertNull(TerrainSim.veins(11, 2, -3), "the seed change dropped the cache");
    }
}
