/*
 * Checks LootRoller against tables in the veinsim_test namespace: a table whose predicate and item
 * modifier are references must still roll, one seed must always give one result while different
 * seeds vary, and absent, rejected or broken nested tables must roll an empty list without
 * throwing.
 */
package name.modid.client.loot;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.stream.LongStream;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootTable;
import org.junit.jupiter.api.Test;

class LootRollerTest {
    static ResourceKey<LootTable> table(String name) {
        return ResourceKey.create(Registries.LOOT_TABLE, Identifier.fromNamespaceAndPath("veinsim_test", name));
    }

    @Test
    void rollsATableWithItsReferencedPredicateAndItemModifier() {
        assertTrue(LootRoller.ready());
        assertTrue(LootRoller.tables().contains(table("refs")));
        ItemStack fiveSticks = new ItemStack(Identifier.parse("minecraft:stick"), 5);
        // Seed 3 must give two stacks of five sticks.
        assertEquals(List.of(fiveSticks, fiveSticks), LootRoller.roll(table("refs"), 3));
    }

    @Test
    void theSameSeedRollsTheSameItems() {
        assertEquals(LootRoller.roll(table("mixed"), 7), LootRoller.roll(table("mixed"), 7));
        // Seeds 0 to 19 must not all give the same items, so the seed must actually reach the
        // roll.
        assertTrue(LongStream.range(0, 20).mapToObj(seed -> LootRoller.roll(table("mixed"), seed)).distinct().count() > 1);
    }

    @Test
    void unknownRejectedAndBrokenNestedTablesRollNothing() {
        assertEquals(List.of(), LootRoller.roll(table("absent"), 1));
        assertFalse(LootRoller.knows(table("rejected")));
        assertTrue(LootRoller.knows(table("nested")));
        assertEquals(List.of(), LootRoller.roll(table("nested"), 1));
    }
}
