// Stand-in for Minecraft.
package net.minecraft.world.level.chunk;

import net.minecraft.core.RegistryAccess;

public record PalettedContainerFactory() {
    /**
     * The registry access argument is ignored.
     */
    public static PalettedContainerFactory create(RegistryAccess access) { return new PalettedContainerFactory(); }
}
