// Stand-in for Minecraft.
package net.minecraft.resources;

import java.util.Optional;
import com.google.gson.JsonObject;
import com.mojang.serialization.DynamicOps;
import net.minecraft.core.*;

public record RegistryOps<T>(DynamicOps<T> delegate, RegistryInfoLookup lookup) implements DynamicOps<T> {
    public static <T> RegistryOps<T> create(DynamicOps<T> delegate, RegistryInfoLookup lookup) {
        return new RegistryOps<>(delegate, lookup);
    }

    public <E> Optional<HolderGetter<E>> getter(ResourceKey<? extends Registry<? extends E>> key) {
        return lookup.lookup(key);
    }

    public static <E> Holder<E> reference(DynamicOps<?> ops, ResourceKey<? extends Registry<E>> registry, JsonObject json) {
        ResourceKey<E> key = ResourceKey.create(registry, Identifier.parse(json.get("name").getAsString()));
        return ((RegistryOps<?>) ops).<E>getter(registry).flatMap(g -> g.get(key)).orElseThrow();
    }

    public interface RegistryInfoLookup {
        <T> Optional<HolderGetter<T>> lookup(ResourceKey<? extends Registry<? extends T>> key);
    }
}
