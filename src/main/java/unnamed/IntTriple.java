/*
 * Mutable holder of three public int fields with no behaviour.
 */
package unnamed;

public final class IntTriple {
    public int first;
    public int second;
    public int third;
}
