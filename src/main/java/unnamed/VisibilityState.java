/*
 * A plain holder of two int and two float fields, with no behaviour.
 */
package unnamed;

public final class VisibilityState {
    public int a, b;
    public float c, d;
}
