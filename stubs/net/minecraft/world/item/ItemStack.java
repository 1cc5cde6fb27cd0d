// Stand-in for Minecraft.
package net.minecraft.world.item;

import net.minecraft.resources.Identifier;

public record ItemStack(Identifier item, int count) {}
