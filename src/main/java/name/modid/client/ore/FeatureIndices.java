package name.modid.client.ore;

import java.lang.reflect.Field;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Supplier;

import name.modid.VeinSim;
import name.modid.client.WorldKey;
import name.modid.client.structure.StructureFinder;
import name.modid.client.structure.StructureKind;

import net.minecraft.client.Minecraft;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.FeatureSorter;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.feature.AbstractOreFeature;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;

/**
 * The order a chunk's ore features actually run in, and which biomes each one
 * can generate in, resolved from the loaded game rather than assumed.
 *
 * <p>With an integrated server the order is read on the server thread from
 * that world's chunk generator; otherwise, or when that fails, it is worked
 * out from vanilla data. The answer is kept per world and dimension.
 */
public final class FeatureIndices {
    private FeatureIndices() {}

    public enum State { NOT_STARTED, PENDING, READY, FAILED }

    /** An ordering plus the biomes its features can generate in, resolved together. */
    private record Resolved(Map<String, Integer> index, Map<String, Set<ResourceKey<Biome>>> biomes,
                            String source) {}

    /** What {@link #build} produces and {@link #finish} stores. */
    record Tables(Map<String, Integer> index, Map<String, Set<ResourceKey<Biome>>> biomes) {}

    /**
     * RESOLVED and STATE are both keyed by dimension, guarded by the class lock, and cleared
     * together.
     */
    private static final Map<OrePredictor.Dim, Resolved> RESOLVED = new EnumMap<>(OrePredictor.Dim.class);
    private static final Map<OrePredictor.Dim, State> STATE = new EnumMap<>(OrePredictor.Dim.class);
    /**
     * The world that RESOLVED and STATE currently describe.
     */
    private static String resolvedFor = "";

    public static synchronized State state(OrePredictor.Dim dim) {
        return STATE.getOrDefault(dim, State.NOT_STARTED);
    }

    /**
     * Returns -1 when the dimension is not resolved yet, or when the feature was not found in its
     * step.
     */
    public static synchronized int indexOf(OrePredictor.Dim dim, String placedName) {
        Resolved r = RESOLVED.get(dim);
        return r == null ? -1 : r.index().getOrDefault(placedName, -1);
    }

    /**
     * Whether this ore's feature is part of the dimension's placement at this
     * biome. False until that placement has been worked out.
     */
    public static synchronized boolean allows(OrePredictor.Dim dim, String placedName,
                                              ResourceKey<Biome> biome) {
        Resolved r = RESOLVED.get(dim);
        if (r == null || biome == null) return false;
        Set<ResourceKey<Biome>> allowed = r.biomes().get(placedName);
        return allowed != null && allowed.contains(biome);
    }

    public static synchronized void reset() { RESOLVED.clear(); STATE.clear(); resolvedFor = ""; }

    /** Start resolving a dimension for the world that is loaded right now. No-op if running or done. */
    public static synchronized void request(OrePredictor.Dim dim) {
        String world = WorldKey.current();
        // A different world discards every dimension, so no answer from the previous world is used
        // for this one.
        if (!world.equals(resolvedFor)) {
            RESOLVED.clear();
            STATE.clear();
            resolvedFor = world;
        }
        // Only NOT_STARTED goes on. A FAILED dimension is not retried until the world changes or
        // reset() runs.
        if (STATE.getOrDefault(dim, State.NOT_STARTED) != State.NOT_STARTED) return;
        STATE.put(dim, State.PENDING);

        IntegratedServer server = Minecraft.getInstance().getSingleplayerServer();
        if (server != null) {
            // Built on the server thread against the server's own generator and
            // registries.
            server.execute(() -> finish(dim, world, fromServer(server, dim), "this world's generator"));
        } else {
            StructureFinder.background(() -> finish(dim, world, fromVanilla(dim), "vanilla data"));
        }
    }

    private static synchronized void finish(OrePredictor.Dim dim, String world, Tables tables,
                                            String source) {
        if (!world.equals(resolvedFor)) return;   // the world changed while this ran
        if (tables == null) { STATE.put(dim, State.FAILED); return; }
        Map<String, Integer> idx = tables.index();
        RESOLVED.put(dim, new Resolved(idx, tables.biomes(), source));
        // Marked ready only once the order is stored.
        STATE.put(dim, State.READY);

        StringBuilder sb = new StringBuilder();
        for (OrePredictor.OreSubFeature vf : OrePredictor.features())
            if (vf.dim() == dim)
                sb.append(' ').append(vf.placed()).append('=').append(idx.getOrDefault(vf.placed(), -1));
        VeinSim.LOGGER.info("[VeinSim] {} ore indices from {}:{}", dim, source, sb);
    }

    /** Index by placed-feature name for one dimension, from vanilla data. Null on failure. */
    public static Map<String, Integer> vanillaIndices(OrePredictor.Dim dim) {
        Tables t = fromVanilla(dim);
        return t == null ? null : t.index();
    }

    /**
     * Index by placed-feature name for this server's generator and registries,
     * falling back to vanilla data when those cannot be read.
     */
    public static Map<String, Integer> serverIndices(IntegratedServer server, OrePredictor.Dim dim) {
        Tables t = fromServer(server, dim);
        return t == null ? null : t.index();
    }

    /**
     * Read the placement order straight off the server's generator. Falls back
     * to {@linkplain #fromVanilla vanilla data} when the level does not exist or
     * the generator's order cannot be read.
     */
    private static Tables fromServer(IntegratedServer server, OrePredictor.Dim dim) {
        try {
            // Every dimension other than NETHER reads the overworld.
            ServerLevel level = server.getLevel(dim == OrePredictor.Dim.NETHER ? Level.NETHER : Level.OVERWORLD);
            if (level == null) return fromVanilla(dim);
            ChunkGenerator generator = level.getChunkSource().getGenerator();
            // The generator keeps its per-step order in a private field that holds a supplier. The
            // field is read reflectively and the supplier is then called.
            Field f = ChunkGenerator.class.getDeclaredField("featuresPerStep");
            f.setAccessible(true);
            @SuppressWarnings("unchecked")
            List<FeatureSorter.StepFeatureData> steps = ((Supplier<List<FeatureSorter.StepFeatureData>>) f.get(generator)).get();
            Registry<PlacedFeature> reg = level.registryAccess().lookupOrThrow(Registries.PLACED_FEATURE);
            // Names resolve in the default namespace only.
            return build(steps, n -> reg.get(ResourceKey.create(Registries.PLACED_FEATURE,
                            Identifier.withDefaultNamespace(n))).map(h -> h.value()).orElse(null),
                    level.registryAccess().lookupOrThrow(Registries.BIOME).listElements().toList());
        } catch (Throwable t) {
            VeinSim.LOGGER.warn("[VeinSim] Could not read ore order from the integrated server; falling back to vanilla data", t);
            return fromVanilla(dim);
        }
    }

    /** The order from vanilla data, for when there is no integrated server to ask. Null on failure. */
    private static Tables fromVanilla(OrePredictor.Dim dim) {
        try {
            StructureFinder.FeatureSteps steps =
                    StructureFinder.featureSteps(dim == OrePredictor.Dim.NETHER ? StructureKind.Dim.NETHER : StructureKind.Dim.OVERWORLD);
            return build(steps.steps(), steps.byName(), steps.biomes());
        } catch (Throwable t) {
            VeinSim.LOGGER.error("[VeinSim] Could not work out the ore feature order", t);
            return null;
        }
    }

    private static Tables build(List<FeatureSorter.StepFeatureData> steps,
                                Function<String, PlacedFeature> byName,
                                List<Holder.Reference<Biome>> biomeList) {
        Map<String, Integer> out = new HashMap<>();
        Map<String, Set<ResourceKey<Biome>>> biomes = new HashMap<>();
        for (OrePredictor.OreSubFeature vf : OrePredictor.features()) {
            PlacedFeature pf = byName.apply(vf.placed());
            // A feature missing from this game, or a step past the last one, is left out. indexOf
            // then gives -1 for it, and allows gives false.
            if (pf == null || vf.step() >= steps.size()) {
                VeinSim.LOGGER.warn("[VeinSim] Ore feature {} is not in this game's data", vf.placed());
                continue;
            }
            List<PlacedFeature> list = steps.get(vf.step()).features();
            int idx = -1;
            // This compares by identity, so byName must return the same instance that the step
            // list holds. An equal copy would not match.
            for (int i = 0; i < list.size(); i++) if (list.get(i) == pf) { idx = i; break; }
            if (idx < 0) {
                VeinSim.LOGGER.warn("[VeinSim] Ore feature {} is not in generation step {}", vf.placed(), vf.step());
                continue;
            }
            out.put(vf.placed(), idx);

            // The biomes whose generation settings include this feature.
            Set<ResourceKey<Biome>> allowed = new HashSet<>();
            for (Holder.Reference<Biome> b : biomeList)
                if (b.value().getGenerationSettings().hasFeature(pf)) allowed.add(b.key());
            biomes.put(vf.placed(), allowed);

            // A size or discard mismatch is only logged. The feature keeps its index and biomes.
            if (pf.feature().value() instanceof AbstractOreFeature ore
                    && (ore.size() != vf.size() || ore.discardChanceOnAirExposure() != vf.discardChance()))
                VeinSim.LOGGER.warn("[VeinSim] {} is size {} discard {} in this game, {} / {} in VeinSim's table",
                        vf.placed(), ore.size(), ore.discardChanceOnAirExposure(), vf.size(), vf.discardChance());
        }
        // Indices of further features in those steps that VeinSim does not
        // model, looked up by name the same way.
        String[][] earlier = {
            {"ore_dirt", "6"}, {"ore_gravel", "6"},
            {"ore_gravel_nether", "7"}, {"ore_blackstone", "7"},
            {"ore_magma", "7"}, {"ore_soul_sand", "7"}
        };
        // Each pair is a placed-feature name and its step as a decimal string. These get an index
        // but no biome set, so allows() is always false for them. Missing ones are skipped
        // silently.
        for (String[] e : earlier) {
            PlacedFeature pf = byName.apply(e[0]);
            int step = Integer.parseInt(e[1]);
            if (pf == null || step >= steps.size()) continue;
            List<PlacedFeature> list = steps.get(step).features();
            for (int i = 0; i < list.size(); i++) if (list.get(i) == pf) { out.put(e[0], i); break; }
        }
        return new Tables(out, biomes);
    }
}
