/*
 * Indexed read access: how many items there are and the item at an index.
 */
package unnamed;

public interface ReadOnlyList {
    int count();

    Object get(int index);
}
