/*
 * Makes a KeyValueStore that starts with every entry of another store's map, or of
 * EmptyKeyValueStore.INSTANCE when no store is given.
 */
package unnamed;

public final class LinkedMapCopy extends KeyValueStore {
    public LinkedMapCopy(KeyValueStore graph) {
        super();
        this.map.putAll(graph.map);
    }

    public LinkedMapCopy() {
        this(EmptyKeyValueStore.INSTANCE);
    }
}
