// Stand-in for DataFixerUpper.
package com.mojang.serialization;

@FunctionalInterface
public interface Codec<T> {
    T decode(DynamicOps<?> ops, Object input);

    /**
     * Turns a RuntimeException from decode into an error result; DataFixerUpper's parse lets it
     * propagate.
     */
    default DataResult<T> parse(DynamicOps<?> ops, Object input) {
        try {
            return DataResult.success(decode(ops, input));
        } catch (RuntimeException e) {
            return DataResult.error(e.toString());
        }
    }
}
