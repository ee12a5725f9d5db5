/*
 * Declares a source that hands out a LinkedMapCopy on request.
 */
package unnamed;

public interface MapSupplier {
    LinkedMapCopy getMap();
}
