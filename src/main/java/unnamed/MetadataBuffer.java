package unnamed;

/** The metadata list table of an emoji font. */
public final class MetadataBuffer extends BufferTable {
}
