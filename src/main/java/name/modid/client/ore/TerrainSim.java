package name.modid.client.ore;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

import name.modid.VeinSim;
import name.modid.client.structure.StructureFinder;
import name.modid.client.structure.StructureKind;

import net.minecraft.core.Holder;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeManager;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.LevelChunkSection;
import net.minecraft.world.level.chunk.PalettedContainerFactory;
import net.minecraft.world.level.chunk.ProtoChunk;
import net.minecraft.world.level.chunk.UpgradeData;
import net.minecraft.world.level.levelgen.NoiseBasedChunkGenerator;
import net.minecraft.world.level.levelgen.NoiseChunk;
import net.minecraft.world.level.levelgen.NoiseGeneratorSettings;
import net.minecraft.world.level.levelgen.NoiseSettings;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.blending.Blender;
import net.minecraft.world.level.levelgen.material.rule.MaterialRule;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;

/**
 * Terrain-grounded vein reading: rebuilds a chunk's bare terrain from the seed and collects the
 * ore blocks found in the generated block grid.
 * <p>
 * Uses the reflected path ({@code createNoiseChunk / doFill / buildSurface}) with no structures,
 * falling back to {@code buildTerrain} if the reflection fails. Work runs on low-priority daemon
 * threads ({@link #THREADS}) and results are cached per chunk.
 */
public final class TerrainSim {
    private TerrainSim() {}

    /**
     * Low-priority daemon workers, using about a third of the available cores.
     */
    private static final ExecutorService THREADS = Executors.newFixedThreadPool(Math.max(1, Runtime.getRuntime().availableProcessors() / 3), r -> {
        // Daemon threads do not keep the JVM alive at shutdown.
        Thread t = new Thread(r, "VeinSim-Terrain");
        t.setDaemon(true);

        t.setPriority(Thread.MIN_PRIORITY);
        return t;
    });

    private static final Map<Long, List<OrePredictor.PredictedOre>> DONE = new ConcurrentHashMap<>();

    private static final Map<Long, Boolean> PENDING = new ConcurrentHashMap<>();

    private static volatile long seed;

    /**
     * New results have landed. Set by workers when a chunk's veins are stored.
     */
    public static volatile boolean fresh;

    private static final int MAX_CACHED = 4096;

    private static int timed;

    private static volatile Method createNoiseChunk;

    private static Method doFill;

    private static Method buildSurface;

    /**
     * Vein index given to every ore read from the simulated terrain.
     */
    public static final int VEIN_INDEX = -1;

    /**
     * Veins for a chunk off the main thread, or {@code null} until they are ready- check
     * {@link #fresh} and call again. The seed is passed explicitly so results computed for an
     * old seed are not stored for a new one.
     */
    public static List<OrePredictor.PredictedOre> veins(long worldSeed, int cx, int cz) {
        // A new seed makes every cached or queued chunk invalid, so both maps are emptied before
        // the lookup.
        if (worldSeed != seed) {
            DONE.clear();
            PENDING.clear();
            seed = worldSeed;
        }

        // Packs cx into the high 32 bits and cz into the low 32. The mask stops a negative cz from
        // sign-extending over cx. For example, cx=1 and cz=-1 give 0x00000001FFFFFFFF.
        long key = (long) cx << 32 ^ cz & 0xFFFFFFFFL;

        List<OrePredictor.PredictedOre> have = DONE.get(key);
        if (have != null) return have;

        // putIfAbsent lets only one caller queue a given chunk. Later calls return null until the
        // worker finishes.
        if (PENDING.putIfAbsent(key, Boolean.TRUE) == null) {
            final long seedAtSubmit = worldSeed;

            THREADS.submit(() -> {
                try {
                    List<OrePredictor.PredictedOre> out = compute(seedAtSubmit, cx, cz);
                    // The seed may have changed while this task ran. A result built for the old
                    // seed is dropped instead of stored.
                    if (seedAtSubmit == seed) {
                        // This is a coarse size cap. Past 4096 entries the whole cache is emptied,
                        // not trimmed.
                        if (DONE.size() > MAX_CACHED) DONE.clear();

                        DONE.put(key, out);
                        fresh = true;
                    }
                } catch (Throwable t) {
                    VeinSim.LOGGER.warn("[VeinSim] Terrain for chunk {}, {} failed: {}", cx, cz, t.toString());
                    // An empty list is stored so a failing chunk returns no ores instead of being
                    // queued again on every call, unless the seed has changed since.
                    if (seedAtSubmit == seed) DONE.put(key, List.of());
                } finally {
                    // This always runs, so a chunk whose result was dropped for a stale seed can
                    // be queued again.
                    PENDING.remove(key);
                }
            });
        }
        return null;
    }

    /**
     * Builds the chunk's bare terrain and collects every ore block in the sections overlapping
     * y -64 to 56, each tagged with {@link #VEIN_INDEX}.
     */
    public static List<OrePredictor.PredictedOre> compute(long worldSeed, int cx, int cz) {
        StructureFinder.DimensionView view = StructureFinder.dimensionView(StructureKind.Dim.OVERWORLD, worldSeed);

        ProtoChunk chunk = new ProtoChunk(new ChunkPos(cx, cz), UpgradeData.EMPTY, view.heightAccessor(), PalettedContainerFactory.create(StructureFinder.registryAccess()), null);

        BiomeManager biomes = new BiomeManager(view.resolver(), BiomeManager.obfuscateSeed(worldSeed));

        long t0 = System.nanoTime();
        fillAndSurface(view.generator(), chunk, view.randomState(), biomes, view.biomeSource().possibleBiomes());
        long ms = (System.nanoTime() - t0) / 1_000_000L;
        // Only the first five builds are timed in the log.
        if (timed++ < 5) VeinSim.LOGGER.info("[VeinSim] Terrain for chunk {}, {} built in {} ms", cx, cz, ms);

        List<OrePredictor.PredictedOre> out = new ArrayList<>();
        LevelChunkSection[] sections = chunk.getSections();

        for (int si = 0; si < sections.length; si++) {
            int baseY = chunk.getMinY() + si * 16;
            // Only sections that touch y -64 to 56 are scanned. For example, baseY 48 (48 to 63)
            // is kept and baseY 64 is skipped.
            if (baseY > 56 || baseY + 15 < -64) continue;

            LevelChunkSection section = sections[si];
            // The palette check skips sections that cannot hold a tracked ore, which avoids
            // reading all 4096 states.
            if (section.hasOnlyAir() || !section.maybeHas(state -> typeOf(state.getBlock()) != null)) continue;

            // The index runs x first, then z, then y. For example, i=273 gives x=1, z=1, y=1.
            for (int i = 0; i < 4096; i++) {
                int x = i & 15;
                int z = (i >> 4) & 15;
                int y = i >> 8;

                OreType type = typeOf(section.getBlockState(x, y, z).getBlock());
                if (type == null) continue;

                int wx = (cx << 4) + x;
                int wy = baseY + y;
                int wz = (cz << 4) + z;

                out.add(new OrePredictor.PredictedOre(wx, wy, wz, type, wx, wy, wz, VEIN_INDEX));
            }
        }
        return out;
    }

    /**
     * {@code createNoiseChunk + doFill + buildSurface} via reflection, resolved once. If the
     * reflection fails, falls back to {@code buildTerrain}.
     */
    private static void fillAndSurface(NoiseBasedChunkGenerator gen, ProtoChunk chunk, RandomState randomState, BiomeManager biomes, Set<Holder<Biome>> possible) {
        try {
            // The methods are looked up once. createNoiseChunk is assigned last because it is the
            // field this null check reads.
            if (createNoiseChunk == null) {
                Class<?> generatorClass = NoiseBasedChunkGenerator.class;
                Method createNoiseChunkMethod = generatorClass.getDeclaredMethod("createNoiseChunk", ChunkAccess.class, StructureManager.class, Blender.class, RandomState.class, NoiseSettings.class);

                Method doFillMethod = generatorClass.getDeclaredMethod("doFill", NoiseChunk.class, ChunkAccess.class);
                Method buildSurfaceMethod = generatorClass.getDeclaredMethod("buildSurface", ChunkAccess.class, NoiseChunk.class, RandomState.class, BiomeManager.class, Set.class, MaterialRule.class);
                createNoiseChunkMethod.setAccessible(true);

                doFillMethod.setAccessible(true);
                buildSurfaceMethod.setAccessible(true);

                doFill = doFillMethod;
                buildSurface = buildSurfaceMethod;
                createNoiseChunk = createNoiseChunkMethod;
            }

            NoiseGeneratorSettings settings = gen.generatorSettings().value();
            NoiseSettings noiseSettings = settings.noiseSettings().clampToHeightAccessor(chunk.getHeightAccessorForGeneration());

            // try-with-resources closes the NoiseChunk after filling and surfacing.
            try (NoiseChunk noiseChunk = (NoiseChunk) createNoiseChunk.invoke(gen, chunk, NO_STRUCTURES, Blender.empty(), randomState, noiseSettings)) {
                doFill.invoke(gen, noiseChunk, chunk);
                buildSurface.invoke(gen, chunk, noiseChunk, randomState, biomes, possible, settings.materialRule().value());
            }
        } catch (ReflectiveOperationException e) {
            // join blocks until the terrain future completes, so the chunk is filled when this
            // method returns.
            gen.buildTerrain(chunk, Blender.empty(), randomState, NO_STRUCTURES, biomes, null, possible).join();
        }
    }

    /**
     * Only these four blocks are counted. Any other block gives null and is skipped.
     */
    static OreType typeOf(Block b) {
        if (b == Blocks.RAW_IRON_BLOCK) return OreType.RAW_IRON;
        if (b == Blocks.RAW_COPPER_BLOCK) return OreType.RAW_COPPER;
        if (b == Blocks.COPPER_ORE) return OreType.COPPER;
        if (b == Blocks.DEEPSLATE_IRON_ORE) return OreType.DEEPSLATE_IRON;
        return null;
    }

    public static void clear() {
        DONE.clear();
        PENDING.clear();
    }

    /** Structure manager that reports no structure starts anywhere. */
    private static final StructureManager NO_STRUCTURES = new StructureManager(null, null, null) {
        public List<StructureStart> startsForStructure(int sectionX, int sectionZ, Predicate<Structure> matcher) {
            return List.of();
        }
    };
}
