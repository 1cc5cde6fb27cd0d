// Stand-in for Minecraft: a registry that hands out holders before registration and refuses to freeze with unbound ones.
package net.minecraft.core;

import java.util.*;
import java.util.stream.Stream;
import com.mojang.serialization.Lifecycle;
import net.minecraft.resources.ResourceKey;

public class MappedRegistry<T> implements Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceKey<T>, Holder.Reference<T>> byKey = new LinkedHashMap<>();

    /**
     * The lifecycle is ignored.
     */
    public MappedRegistry(ResourceKey<? extends Registry<T>> key, Lifecycle lifecycle) { this.key = key; }
    public ResourceKey<? extends Registry<T>> key() { return key; }
    public HolderGetter<T> createRegistrationLookup() { return k -> Optional.of(holder(k)); }

    /**
     * Registering a key twice rebinds it, even after freeze; the game's registry throws in both
     * cases.
     */
    public Holder.Reference<T> register(ResourceKey<T> k, T value, RegistrationInfo info) {
        Holder.Reference<T> holder = holder(k);
        holder.bind(value);
        return holder;
    }

    public void freeze() {
        for (Holder.Reference<T> h : byKey.values()) if (!h.isBound()) throw new IllegalStateException("Unbound " + h.key());
    }

    public Optional<Holder.Reference<T>> get(ResourceKey<T> k) {
        return Optional.ofNullable(byKey.get(k)).filter(Holder.Reference::isBound);
    }

    public Stream<Holder.Reference<T>> listElements() {
        return byKey.values().stream().filter(Holder.Reference::isBound);
    }

    private Holder.Reference<T> holder(ResourceKey<T> k) { return byKey.computeIfAbsent(k, Holder.Reference::new); }
}
