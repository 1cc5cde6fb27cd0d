// Stand-in for DataFixerUpper.
package com.mojang.serialization;

import java.util.Optional;

public record DataResult<R>(Optional<R> result, Optional<Error> error) {
    public static <R> DataResult<R> success(R value) { return new DataResult<>(Optional.of(value), Optional.empty()); }

    /**
     * Error results carry no partial value, unlike DataFixerUpper's.
     */
    public static <R> DataResult<R> error(String message) {
        return new DataResult<>(Optional.empty(), Optional.of(new Error(message)));
    }

    public record Error(String message) {}
}
