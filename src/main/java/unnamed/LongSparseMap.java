package unnamed;

import java.util.Arrays;

/** Values by long key, keys kept sorted; garbage marks entries replaced by the DELETED sentinel. */
public final class LongSparseMap {
    public long[] keys = new long[0];
    public Object[] values = new Object[0];
    public int size;
    public boolean garbage;

    public void put(long key, Object value) {
        // A negative result is read as the bitwise complement of the insertion point.
        int index = ActionMapper.binarySearchLongs(keys, size, key);
        if (index >= 0) {
            // An existing key keeps its slot and only its value is replaced.
            values[index] = value;
            return;
        }
        // For example, with keys [3, 7] and key 5, the search gives -2, and ~(-2) is 1.
        index = ~index;
        if (size >= keys.length) {
            // Capacity grows to size*2+4: 0 becomes 4, and 4 becomes 12.
            keys = Arrays.copyOf(keys, size * 2 + 4);
            values = Arrays.copyOf(values, size * 2 + 4);
        }
        // Shifts the entries from index onward right by one, keeping keys sorted.
        System.arraycopy(keys, index, keys, index + 1, size - index);
        System.arraycopy(values, index, values, index + 1, size - index);
        keys[index] = key;
        values[index] = value;
        size++;
    }
}
