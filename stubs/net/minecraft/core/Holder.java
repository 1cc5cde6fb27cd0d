// Stand-in for Minecraft.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

public interface Holder<T> {
    T value();
    /**
     * These lambdas compare by identity, unlike the game's Holder.Direct record.
     */
    static <T> Holder<T> direct(T value) { return () -> value; }

    final class Reference<T> implements Holder<T> {
        private final ResourceKey<T> key;
        private T value;

        Reference(ResourceKey<T> key) { this.key = key; }
        public ResourceKey<T> key() { return key; }
        boolean isBound() { return value != null; }
        void bind(T value) { this.value = value; }

        public T value() {
            if (value == null) throw new IllegalStateException("Trying to access unbound value " + key);
            return value;
        }
    }
}
