/*
 * A mutable holder of two untyped values, first and second.
 */
package unnamed;

public final class ValuePair {
    public Object first;
    public Object second;
}
