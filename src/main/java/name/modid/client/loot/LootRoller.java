package name.modid.client.loot;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.JsonOps;
import com.mojang.serialization.Lifecycle;

import java.io.Reader;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;

import name.modid.VeinSim;
import name.modid.client.structure.StructureFinder;

import net.minecraft.core.HolderGetter;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.RegistrationInfo;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.RegistryOps;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.util.RandomSource;
import net.minecraft.util.context.ContextMap;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.Validatable;
import net.minecraft.world.level.storage.loot.functions.LootItemFunction;
import net.minecraft.world.level.storage.loot.functions.LootItemFunctions;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

/**
 * Rolls this game's loot tables on the client.
 *
 * <p>The loot tables, predicates and item modifiers are parsed from the
 * resource manager into scratch registries, which are frozen so the tables
 * resolve their references against them. Tables are then rolled against a
 * shell level built from the full registry access.
 */
public final class LootRoller {

    /** The parsed tables by key. Null until loading has succeeded. */
    private static volatile Map<ResourceKey<LootTable>, LootTable> tables;
    /** The registries the tables were parsed against, handed to each {@link LootContext}. */
    private static HolderLookup.Provider resolver;
    /** The level the {@link LootParams} are built on. */
    private static ServerLevel shell;
    /**
     * Looked up by load() and used for every roll. It takes the params, the random and the
     * resolver, in that order.
     */
    private static Constructor<LootContext> contextCtor;

    /**
     * Counts failed rolls since start. It is never reset.
     */
    private static int failures;

    private LootRoller() {}

    /** Parse the tables now if we have not yet. Cheap when already loaded. */
    public static synchronized boolean ready() {
        // A failed load leaves tables null, so every later call tries the whole load again.
        if (tables != null) return true;
        try {
            load();
            return true;
        } catch (Throwable t) {
            VeinSim.LOGGER.error("[VeinSim] Loot tables could not be loaded", t);
            return false;
        }
    }

    /**
     * Roll one table with the given seed. The same table and seed give the same
     * items, so each container is stable. Empty if we do not know the table or
     * it rolls nothing.
     */
    public static List<ItemStack> roll(ResourceKey<LootTable> key, long seed) {
        if (!ready()) return List.of();
        LootTable table = tables.get(key);
        if (table == null) return List.of();
        try {
            // An empty context map and zero luck, so the seed is the only input that changes from
            // call to call.
            LootParams params = new LootParams(shell, ContextMap.EMPTY, Map.of(), 0.0f);
            // Each roll gets a fresh random from the seed, so the same key and seed always draw
            // the same sequence.
            LootContext ctx = contextCtor.newInstance(params,
                    RandomSource.create(seed), resolver);
            List<ItemStack> out = new ArrayList<>();
            table.getRandomItemsRaw(ctx, out::add);
            return out;
        } catch (Throwable t) {
            // One failing table must not bring loot down. A predictor that says
            // nothing is far better than crashing the client.
            if (failures++ < 2) {
                VeinSim.LOGGER.warn("[VeinSim] Rolling {} failed", key.identifier(), t);
            } else {
                VeinSim.LOGGER.warn("[VeinSim] Rolling {} failed: {}", key.identifier(), t.toString());
            }
            return List.of();
        }
    }

    /** The tables we can roll. Empty when loading fails. */
    public static Set<ResourceKey<LootTable>> tables() {
        // This is a live view of the loaded map, not a copy.
        return ready() ? tables.keySet() : Set.of();
    }

    public static boolean knows(ResourceKey<LootTable> key) {
        return ready() && tables.containsKey(key);
    }

    // --- loading --------------------------------------------------------

    private static void load() throws Exception {
        long t0 = System.currentTimeMillis();
        HolderLookup.Provider lookups = StructureFinder.lookups();

        // Scratch registries for the loot tables and what they can reference.
        // They start empty, fill as the files are read and are frozen afterwards.
        MappedRegistry<LootTable> parsed =
                new MappedRegistry<>(Registries.LOOT_TABLE, Lifecycle.experimental());
        MappedRegistry<LootItemCondition> conditions =
                new MappedRegistry<>(Registries.PREDICATE, Lifecycle.experimental());
        MappedRegistry<LootItemFunction> functions =
                new MappedRegistry<>(Registries.ITEM_MODIFIER, Lifecycle.experimental());

        // Registration lookups hand out holders for keys that have no entry yet, so a file may
        // refer to an entry that is read after it.
        Map<ResourceKey<?>, HolderGetter<?>> own = Map.of(
                Registries.LOOT_TABLE, parsed.createRegistrationLookup(),
                Registries.PREDICATE, conditions.createRegistrationLookup(),
                Registries.ITEM_MODIFIER, functions.createRegistrationLookup());
        // Our own registries are asked first; everything else resolves through
        // the game's lookups.
        RegistryOps<JsonElement> ops = RegistryOps.create(
                JsonOps.INSTANCE, new RegistryOps.RegistryInfoLookup() {
                    public <Q> Optional<HolderGetter<Q>> lookup(ResourceKey<? extends Registry<? extends Q>> k) {
                        HolderGetter<?> o = own.get(k);
                        // The map loses the element type. The key matched, so this getter belongs
                        // to the registry that was asked for.
                        if (o != null) return Optional.of((HolderGetter) o);
                        return lookups.lookup(k).map(g -> g);
                    }
                });

        // Only the tables are also kept in a map. Predicates and item modifiers are reached only
        // through their registries.
        load(ops, "predicate", LootItemCondition.DIRECT_CODEC, conditions, null);
        load(ops, "item_modifier", LootItemFunctions.DIRECT_CODEC, functions, null);
        Map<ResourceKey<LootTable>, LootTable> out = new HashMap<>();
        load(ops, "loot_table", LootTable.DIRECT_CODEC, parsed, out);
        // Freezing throws if a reference names an entry that no file provided. The whole load then
        // fails, and ready() returns false.
        conditions.freeze();
        functions.freeze();
        parsed.freeze();

        // The game's lookups with our three registries in place of its own.
        Set<ResourceKey<? extends Registry<? extends Validatable>>>
                local = Set.of(
                        Registries.LOOT_TABLE, Registries.PREDICATE, Registries.ITEM_MODIFIER);
        // Every other registry comes from the game. The three loot registries are the frozen
        // scratch ones, so references resolve to what was parsed here.
        resolver = HolderLookup.Provider.create(Stream.concat(
                lookups.listRegistryKeys().filter(k -> !local.contains(k)).map(lookups::lookupOrThrow),
                Stream.of(parsed, conditions, functions)));
        RegistryAccess full = StructureFinder.fullRegistryAccess();

        // The shell gets seed 0. The randomness of a roll comes only from the seed passed to
        // roll().
        shell = LootShell.create(0L, full);

        // LootContext's constructor is not public, so it is reached by
        // reflection and cached.
        contextCtor = LootContext.class.getDeclaredConstructor(
                LootParams.class, RandomSource.class, HolderGetter.Provider.class);
        contextCtor.setAccessible(true);

        // Written last, because ready() treats a non-null tables as fully loaded. The shell,
        // resolver and constructor must all be set before it.
        tables = out;
        VeinSim.LOGGER.info("[VeinSim] Loaded {} loot tables in {} ms",
                out.size(), System.currentTimeMillis() - t0);
    }

    /**
     * Read every file of {@code dir} out of the resource manager and into
     * {@code into}, skipping anything that does not parse.
     *
     * @param record if given, the parsed values are also stored here by key
     */
    private static <T> void load(RegistryOps<JsonElement> ops, String dir,
                                 Codec<T> codec, MappedRegistry<T> into,
                                 Map<ResourceKey<T>, T> record) throws Exception {
        Map<Identifier, Resource> found = StructureFinder.resourceManager()
                .listResources(dir, p -> p.getPath().endsWith(".json"));
        for (Map.Entry<Identifier, Resource> e : found.entrySet()) {
            String path = e.getKey().getPath();
            // The path keeps the directory. For example, loot_table/chests/a.json in namespace ns
            // becomes ns:chests/a once the directory, its slash and ".json" are cut.
            Identifier name = Identifier.fromNamespaceAndPath(
                    e.getKey().getNamespace(),
                    path.substring(dir.length() + 1, path.length() - ".json".length()));
            try (Reader r = e.getValue().openAsReader()) {
                // JSON that does not parse at all throws out of this loop and fails the whole
                // load. JSON that the codec rejects is only logged at debug level and skipped.
                DataResult<T> res = codec.parse(ops, JsonParser.parseReader(r));
                res.error().ifPresent(err -> VeinSim.LOGGER.debug(
                        "[VeinSim] {} {} not understood: {}", dir, name, err.message()));
                res.result().ifPresent(v -> {
                    ResourceKey<T> key = ResourceKey.create(into.key(), name);
                    into.register(key, v, RegistrationInfo.BUILT_IN);
                    if (record != null) record.put(key, v);
                });
            }
        }
    }

    static <T> T allocate(Class<T> type) throws Exception {
        Field f = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
        f.setAccessible(true);
        Object u = f.get(null);
        return (T) u.getClass().getMethod("allocateInstance", Class.class).invoke(u, type);
    }
}
