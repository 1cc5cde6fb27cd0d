/*
 * Builds a ServerLevel through LootRoller.allocate, then writes only its registryAccess and seed
 * fields by reflection.
 */
package name.modid.client.loot;

import java.lang.reflect.Field;

import net.minecraft.core.RegistryAccess;
import net.minecraft.server.level.ServerLevel;

/** A level that no server owns, made without its constructor, for loot rolls. */
final class LootShell {
    private LootShell() {}

    static ServerLevel create(long seed, RegistryAccess access) throws Exception {
        ServerLevel level = LootRoller.allocate(ServerLevel.class);
        set(level, "registryAccess", access);
        set(level, "seed", seed);
        return level;
    }

    private static void set(ServerLevel level, String name, Object value) throws ReflectiveOperationException {
        // getDeclaredField sees only fields declared on ServerLevel itself; a field inherited from
        // a superclass throws NoSuchFieldException.
        Field field = ServerLevel.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(level, value);
    }
}
