// Stand-in for Minecraft.
package net.minecraft.world.level;

public class StructureManager {
    /**
     * Ignores all three arguments and keeps no state.
     */
    public StructureManager(Object level, Object worldOptions, Object structureCheck) {}
}
