/*
 * Holds only the Dim enum by which StructureFinder picks a generator.
 */
package name.modid.client.structure;

/** What the structure finder searches by. */
public final class StructureKind {
    private StructureKind() {}

    public enum Dim { OVERWORLD, NETHER }
}
