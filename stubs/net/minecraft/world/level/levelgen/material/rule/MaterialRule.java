// Stand-in for Minecraft.
package net.minecraft.world.level.levelgen.material.rule;

public record MaterialRule() {}
