/*
 * An immutable key/value pair implementing Map.Entry, with next and prev links so nodes can be
 * chained in both directions; equality and hashing use only key and value, and setValue always
 * throws.
 */
package unnamed;

import java.util.Map;

public final class EntryNode implements Map.Entry {
    public final Object key;
    public final Object value;
    /**
     * The two links are the only mutable fields, and equals and hashCode ignore them.
     */
    public EntryNode next;
    public EntryNode prev;

    public EntryNode(Object k, Object v) {
        key = k;
        value = v;
    }

    @Override
    public final Object getKey() {
        return key;
    }

    @Override
    public final Object getValue() {
        return value;
    }

    @Override
    public final String toString() {
        return key + "=" + value;
    }

    @Override
    public final int hashCode() {
        // A null key or value throws NullPointerException here; for example key hash 6 and value
        // hash 3 give 6 ^ 3 = 5.
        return key.hashCode() ^ value.hashCode();
    }

    @Override
    public final Object setValue(Object value) {
        throw new UnsupportedOperationException
                ("An entry modification is not supported");
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this)
            return true;
        // Only another EntryNode can compare equal, even when some other Map.Entry holds the same
        // pair.
        if (o instanceof EntryNode) {
            EntryNode oEntry = (EntryNode) o;
            return key.equals(oEntry.key) && value.equals(oEntry.value);
        }
        return false;
    }
}
