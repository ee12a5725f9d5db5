/*
 * Stores int keys and object values in two parallel arrays of equal length, with size counting the
 * slots in use from index 0. clone gives the copy arrays of its own so its slots can change
 * without touching the original, and toString prints the first size pairs in slot order.
 */
package unnamed;

public final class IntObjectMap implements Cloneable {
    public int[] keys;
    public Object[] values;
    public int size;

    public IntObjectMap() {
        // pick the smallest power of two size minus 12 that holds the requested 40
        int kEntries = 40, kLen = kEntries;
        for (int power = 4; power < 32; power++) {
            int len = (1 << power) - 12;
            if (kEntries <= len) {
                kLen = len;
                break;
            }
        }
        // With 40 requested, powers 4 and 5 give 4 and 20, power 6 gives 64 - 12 = 52, and 52 / 4
        // leaves 13 slots in each array.
        int vLen = kLen / 4;
        keys = new int[vLen];
        values = new Object[vLen];
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        // super.clone copies the fields, including the array references; the next two lines
        // replace them, while the stored value objects stay shared between both maps.
        IntObjectMap oMap = (IntObjectMap) super.clone();
        oMap.keys = keys.clone();
        oMap.values = values.clone();
        return oMap;
    }


    @Override
    public final String toString() {
        int itemCount = size;
        if (itemCount <= 0) return "{}";
        // 28 characters per pair is only the builder's starting capacity; it grows as needed.
        int estLen = itemCount * 28;

        StringBuilder sb = new StringBuilder(estLen);
        sb.append('{');
        for (int i = 0, k; i < size; i++) {
            if (0 < i)
                sb.append(',').append(' ');
            k = keys[i];
            Object v = values[i];
            sb.append(k).append('=');
            // A map stored inside itself prints as a marker instead of recursing without end.
            if (v != this)
                sb.append(v);
            else sb.append("(this Map)");
        }
        return sb.append('}').toString();
    }
}
