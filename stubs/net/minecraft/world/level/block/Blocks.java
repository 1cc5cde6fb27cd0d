// Stand-in for Minecraft.
package net.minecraft.world.level.block;

public final class Blocks {
    /**
     * Plain unregistered blocks without properties, unlike Minecraft's registered ones.
     */
    public static final Block AIR = new Block(), STONE = new Block(), DEEPSLATE = new Block(), DIRT = new Block(),
            GRAVEL = new Block(), IRON_ORE = new Block(), COPPER_ORE = new Block(), DEEPSLATE_IRON_ORE = new Block(),
            RAW_IRON_BLOCK = new Block(), RAW_COPPER_BLOCK = new Block(), BLACKSTONE = new Block(),
            MAGMA_BLOCK = new Block(), SOUL_SAND = new Block(), NETHER_GOLD_ORE = new Block(),
            NETHER_QUARTZ_ORE = new Block(), ANCIENT_DEBRIS = new Block();
}
