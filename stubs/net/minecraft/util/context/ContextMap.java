// Stand-in for Minecraft.
package net.minecraft.util.context;

public record ContextMap() {
    public static final ContextMap EMPTY = new ContextMap();
}
