// Stand-in for Minecraft.
package net.minecraft.world.level.storage.loot.functions;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.*;

public interface LootItemFunction extends Validatable {
    ItemStack apply(ItemStack stack, LootContext context);
}
