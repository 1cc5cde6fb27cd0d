// Stand-in for Minecraft: a loot table, read from a small JSON subset.
package net.minecraft.world.level.storage.loot;

import java.util.*;
import java.util.function.*;
import com.google.gson.*;
import com.mojang.serialization.*;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.*;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.functions.*;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

public final class LootTable implements Validatable {
    public static final Codec<LootTable> DIRECT_CODEC = (ops, input) ->
            new LootTable(list((JsonElement) input, "pools", pool -> new Pool(IntRange.of(pool.getAsJsonObject().get("rolls")),
                    list(pool, "conditions", c -> LootItemCondition.DIRECT_CODEC.decode(ops, c)),
                    list(pool, "entries", e -> entry(ops, e.getAsJsonObject())))));

    private final List<Pool> pools;
    private LootTable(List<Pool> pools) { this.pools = pools; }

    public void getRandomItemsRaw(LootContext context, Consumer<ItemStack> output) {
        for (Pool pool : pools) pool.roll(context, output);
    }

    private static Entry entry(DynamicOps<?> ops, JsonObject json) {
        String type = json.get("type").getAsString();
        // Reads only item, loot_table and empty entries, and throws on the tag and composite
        // entries that Minecraft supports.
        if (!List.of("minecraft:item", "minecraft:loot_table", "minecraft:empty").contains(type))
            throw new IllegalArgumentException("Unknown loot entry type " + type);
        JsonElement name = json.has("name") ? json.get("name") : json.get("value");
        return new Entry(type, name == null ? null : Identifier.parse(name.getAsString()),
                json.has("weight") ? json.get("weight").getAsInt() : 1,
                list(json, "functions", f -> LootItemFunctions.DIRECT_CODEC.decode(ops, f)));
    }

    private static <T> List<T> list(JsonElement json, String key, Function<JsonElement, T> read) {
        List<T> out = new ArrayList<>();
        JsonObject object = json.getAsJsonObject();
        if (object.has(key)) for (JsonElement e : object.getAsJsonArray(key)) out.add(read.apply(e));
        return out;
    }

    private record Pool(IntRange rolls, List<LootItemCondition> conditions, List<Entry> entries) {
        void roll(LootContext context, Consumer<ItemStack> output) {
            for (LootItemCondition condition : conditions) if (!condition.test(context)) return;
            // Weights ignore quality and luck, and bonus_rolls and entry conditions are never
            // read, unlike Minecraft.
            int total = entries.stream().mapToInt(Entry::weight).sum();
            for (int n = rolls.roll(context.getRandom()); n > 0 && total > 0; n--) {
                int pick = context.getRandom().nextInt(total), i = 0;
                while ((pick -= entries.get(i).weight()) >= 0) i++;
                entries.get(i).expand(context, output);
            }
        }
    }

    private record Entry(String type, Identifier name, int weight, List<LootItemFunction> functions) {
        void expand(LootContext context, Consumer<ItemStack> output) {
            if (type.equals("minecraft:item")) {
                ItemStack stack = new ItemStack(name, 1);
                for (LootItemFunction function : functions) stack = function.apply(stack, context);
                output.accept(stack);
            } else if (type.equals("minecraft:loot_table")) {
                // Does not track the tables already visited, as Minecraft does to skip a table
                // that nests itself.
                context.getResolver().lookup(Registries.LOOT_TABLE)
                        .flatMap(tables -> tables.get(ResourceKey.create(Registries.LOOT_TABLE, name)))
                        .orElseThrow(() -> new IllegalStateException("No loot table " + name))
                        .value().getRandomItemsRaw(context, output);
            }
        }
    }
}
