package name.modid.client.ore;

/** The ore blocks that the terrain simulation reads. */
public enum OreType { RAW_IRON, RAW_COPPER, COPPER, DEEPSLATE_IRON }
