// Stand-in for Minecraft.
package net.minecraft.world.level.storage.loot.functions;

import com.google.gson.*;
import com.mojang.serialization.Codec;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.RegistryOps;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.IntRange;

/**
 * Only set_count and reference functions decode here, and any other type throws; Minecraft
 * dispatches over every registered function type.
 */
public final class LootItemFunctions {
    public static final Codec<LootItemFunction> DIRECT_CODEC = (ops, input) -> {
        JsonObject json = ((JsonElement) input).getAsJsonObject();
        String type = json.get("function").getAsString();
        if (type.equals("minecraft:set_count")) {
            IntRange count = IntRange.of(json.get("count"));
            return (stack, context) -> new ItemStack(stack.item(), count.roll(context.getRandom()));
        }
        if (!type.equals("minecraft:reference")) throw new IllegalArgumentException("Unknown loot function " + type);
        Holder<LootItemFunction> ref = RegistryOps.reference(ops, Registries.ITEM_MODIFIER, json);
        return (stack, context) -> ref.value().apply(stack, context);
    };
    private LootItemFunctions() {}
}
