/*
 * Static helpers that build a map from a list of ValuePair entries, sizing any hash map from the
 * entry count before it is filled.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class MapUtils extends TintCacheSentinel {
    /**
     * Sizes a hash table for n entries at the usual 0.75 load factor. For 3 entries it gives
     * (int)(3 / 0.75 + 1) = 5. Counts below 3 just add one, counts from 2^30 up are capped at
     * Integer.MAX_VALUE, and negative input is returned unchanged.
     */
    public static final int mapCapacity(int builderCapacity) {
        if (builderCapacity < 0) {
            return builderCapacity;
        }
        if (builderCapacity >= 3) {
            if (builderCapacity < 1073741824) {
                return (int) ((builderCapacity / 0.75f) + 1.0f);
            }
            return Integer.MAX_VALUE;
        }
        return builderCapacity + 1;
    }

    public static final Map toMap(ArrayList arrayList) {
        int size = arrayList.size();
        // No entries give the immutable empty map and one entry gives a singleton. Larger lists
        // give a LinkedHashMap in list order, where a repeated key keeps its first position but
        // takes the last value.
        if (size == 0) {
            return Collections.emptyMap();
        }
        if (size != 1) {
            LinkedHashMap linkedHashMap = new LinkedHashMap(mapCapacity(arrayList.size()));
            int count = arrayList.size();
            for (int i = 0; i < count; i++) {
                ValuePair entry = (ValuePair) arrayList.get(i);
                linkedHashMap.put(entry.first, entry.second);
            }
            return linkedHashMap;
        }
        ValuePair pair = (ValuePair) arrayList.get(0);
        return Collections.singletonMap(pair.first, pair.second);
    }
}
