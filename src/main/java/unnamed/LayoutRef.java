/*
 * Holds one LayoutTarget, fixed at construction, in a public final field.
 */
package unnamed;

public final class LayoutRef {
    public final LayoutTarget target;

    public LayoutRef(LayoutTarget target) {
        this.target = target;
    }
}
