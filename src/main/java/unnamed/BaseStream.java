/*
 * An abstract base whose constructor accepts a source and target but keeps no state.
 */
package unnamed;

public abstract class BaseStream {
    public BaseStream(Object source, Object target) {
    }
}
