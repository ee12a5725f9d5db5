/*
 * A RecordSet backed by the array it was given.
 */
package unnamed;

public final class RecordArray implements RecordSet {
    public final Record[] items;

    public RecordArray(Record[] items) {
        this.items = items;
    }
}
