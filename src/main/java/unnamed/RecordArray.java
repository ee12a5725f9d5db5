package unnamed;

/**
 * Keeps the given array reference; the constructor does not copy it.
 */
public final class RecordArray implements RecordSet {
    public final ra[] items;

    public RecordArray(ra[] items) {
        this.items = items;
    }
}
