// Stand-in for Minecraft.
package net.minecraft.world.level.storage.loot;

import java.util.Map;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.context.ContextMap;

public record LootParams(ServerLevel level, ContextMap params, Map<?, ?> dynamicDrops, float luck) {}
