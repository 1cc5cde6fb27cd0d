// Stand-in for Minecraft.
package net.minecraft.world.level.storage.loot;

import com.google.gson.*;
import net.minecraft.util.RandomSource;

public record IntRange(int min, int max) {
    public static IntRange of(JsonElement json) {
        if (json.isJsonPrimitive()) return new IntRange(json.getAsInt(), json.getAsInt());
        JsonObject range = json.getAsJsonObject();
        return new IntRange(range.get("min").getAsInt(), range.get("max").getAsInt());
    }

    public int roll(RandomSource random) { return min + random.nextInt(max - min + 1); }
}
