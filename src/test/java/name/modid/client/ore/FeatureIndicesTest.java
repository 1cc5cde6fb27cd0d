/*
 * Drives FeatureIndices through request, polling state until it leaves PENDING, then checks
 * indexOf, a feature's position in its step, and allows, whether an overworld biome can place it.
 * Answers must match with a singleplayer server or with only a multiplayer entry, and must be
 * dropped when another world is loaded.
 */
package name.modid.client.ore;

import static name.modid.client.ore.FeatureIndices.*;
import static name.modid.client.ore.OrePredictor.Dim.*;
import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.*;
import org.junit.jupiter.api.*;

class FeatureIndicesTest {
    /**
     * Minecraft.getInstance() is one shared object, so both servers and FeatureIndices are cleared
     * after each test to keep the tests independent.
     */
    @AfterEach
    void leaveTheWorld() {
        Minecraft.getInstance().setSingleplayerServer(null);
        Minecraft.getInstance().setCurrentServer(null);
        reset();
    }

    static void resolve(OrePredictor.Dim dim) throws InterruptedException {
        request(dim);
        while (state(dim) == State.PENDING) Thread.sleep(5);
        assertEquals(State.READY, state(dim));
    }

    static boolean allowedIn(String biome, String feature) {
        return allows(OVERWORLD, feature, ResourceKey.create(Registries.BIOME, Identifier.withDefaultNamespace(biome)));
    }

    @Test
    void aSingleplayerWorldGivesEachFeaturesPlaceInItsStepAndItsBiomes() throws Exception {
        Minecraft.getInstance().setSingleplayerServer(new IntegratedServer("a", 1));
        resolve(OVERWORLD);
        resolve(NETHER);
        assertEquals(2, indexOf(OVERWORLD, "ore_iron_upper"));
        assertEquals(6, indexOf(OVERWORLD, "ore_copper_large"));
        assertEquals(1, indexOf(OVERWORLD, "ore_gravel"));
        assertEquals(4, indexOf(NETHER, "ore_quartz_nether"));
        assertEquals(6, indexOf(NETHER, "ore_soul_sand"));
        assertTrue(allowedIn("dripstone_caves", "ore_copper_large"));
        assertFalse(allowedIn("plains", "ore_copper_large"));
        // ore_gravel has an index above yet is not allowed in plains, so an index alone says
        // nothing about a biome.
        assertFalse(allowedIn("plains", "ore_gravel"));
    }

    @Test
    void withoutASingleplayerWorldVanillaDataAnswersTheSame() throws Exception {
        // Only a multiplayer entry is set, so no integrated server is there to read.
        Minecraft.getInstance().setCurrentServer(new ServerData("Server", "mc.example.net"));
        resolve(OVERWORLD);
        assertEquals(5, indexOf(OVERWORLD, "ore_copper"));
        assertEquals(vanillaIndices(NETHER), serverIndices(new IntegratedServer("b", 2), NETHER));
    }

    @Test
    void anotherWorldDiscardsTheOldAnswers() throws Exception {
        Minecraft.getInstance().setSingleplayerServer(new IntegratedServer("a", 1));
        resolve(OVERWORLD);
        Minecraft.getInstance().setSingleplayerServer(new IntegratedServer("b", 1));
        // Same seed but another level name; requesting the Nether alone must drop the overworld's
        // answers.
        request(NETHER);
        assertEquals(State.NOT_STARTED, state(OVERWORLD));
        assertEquals(-1, indexOf(OVERWORLD, "ore_copper"));
    }
}
