// Stand-in for Minecraft.
package net.minecraft.world.level.storage.loot;

import net.minecraft.core.HolderGetter;
import net.minecraft.util.RandomSource;

public class LootContext {
    private final RandomSource random;
    private final HolderGetter.Provider resolver;

    /**
     * Drops params, which Minecraft keeps for parameter lookups.
     */
    LootContext(LootParams params, RandomSource random, HolderGetter.Provider resolver) {
        this.random = random;
        this.resolver = resolver;
    }

    public RandomSource getRandom() { return random; }
    public HolderGetter.Provider getResolver() { return resolver; }
}
