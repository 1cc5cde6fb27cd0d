// Stand-in for Minecraft.
package net.minecraft.world.level.storage.loot.predicates;

import com.google.gson.*;
import com.mojang.serialization.Codec;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.RegistryOps;
import net.minecraft.world.level.storage.loot.*;

public interface LootItemCondition extends Validatable {
    /**
     * Only random_chance and reference conditions decode here, and any other type throws;
     * Minecraft dispatches over every registered condition type.
     */
    Codec<LootItemCondition> DIRECT_CODEC = (ops, input) -> {
        JsonObject json = ((JsonElement) input).getAsJsonObject();
        String type = json.get("condition").getAsString();
        if (type.equals("minecraft:random_chance")) {
            float chance = json.get("chance").getAsFloat();
            return context -> context.getRandom().nextFloat() < chance;
        }
        if (!type.equals("minecraft:reference")) throw new IllegalArgumentException("Unknown loot condition " + type);
        Holder<LootItemCondition> ref = RegistryOps.reference(ops, Registries.PREDICATE, json);
        return context -> ref.value().test(context);
    };
    boolean test(LootContext context);
}
