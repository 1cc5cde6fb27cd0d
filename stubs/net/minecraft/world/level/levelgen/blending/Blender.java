// Stand-in for Minecraft.
package net.minecraft.world.level.levelgen.blending;

public final class Blender {
    private static final Blender EMPTY = new Blender();
    public static Blender empty() { return EMPTY; }
}
