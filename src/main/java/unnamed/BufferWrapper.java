package unnamed;

/** One emoji's metadata table. */
public final class BufferWrapper extends BufferTable {
}
