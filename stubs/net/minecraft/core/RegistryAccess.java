// Stand-in for Minecraft.
package net.minecraft.core;

import java.util.*;
import java.util.stream.Stream;
import net.minecraft.resources.ResourceKey;

/**
 * A class built from lookups here; the game's RegistryAccess is an interface.
 */
public class RegistryAccess implements HolderLookup.Provider {
    private final Map<ResourceKey<?>, HolderLookup.RegistryLookup<?>> registries = new LinkedHashMap<>();

    public RegistryAccess(Stream<? extends HolderLookup.RegistryLookup<?>> lookups) {
        lookups.forEach(r -> registries.put(r.key(), r));
    }

    public Stream<ResourceKey<? extends Registry<?>>> listRegistryKeys() {
        return registries.values().stream().map(HolderLookup.RegistryLookup::key);
    }

    @SuppressWarnings("unchecked")
    public <T> Optional<Registry<T>> lookup(ResourceKey<? extends Registry<? extends T>> key) {
        return Optional.ofNullable((Registry<T>) registries.get(key));
    }

    public <T> Registry<T> lookupOrThrow(ResourceKey<? extends Registry<? extends T>> key) {
        return this.<T>lookup(key).orElseThrow(() -> new IllegalStateException("Missing registry " + key));
    }
}
