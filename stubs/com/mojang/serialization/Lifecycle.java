// Stand-in for DataFixerUpper.
package com.mojang.serialization;

/**
 * Only experimental exists here; DataFixerUpper's also has stable and deprecated.
 */
public enum Lifecycle {
    EXPERIMENTAL;
    public static Lifecycle experimental() { return EXPERIMENTAL; }
}
